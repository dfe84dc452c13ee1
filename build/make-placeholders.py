#!/usr/bin/env python3
"""Writes the plain placeholders for art missing from the source (README, issue 16):
- src/main/assets/svga/NAME.svga: the smallest SVGA 2.x movie (zlib-deflated MovieEntity
  protobuf): a 64x64 view box (SIZES: 256x256 for sg_level_upgrade), 6 frames at 2 fps (3 s), one
  image (a solid disc in the movie's own colour) and one sprite showing it, pulsing a little; the
  sprite's key is the one callers set a dynamic text for (levelnumber, num), else the movie's name.
- src/main/assets/res/anchor_leave.png: the picture sent while the host's stream is paused.
- src/main/res/drawable/bg_vipN.9.png: the chat bubbles, nine-patches (1px border of black marks:
  top/left the stretched middle, bottom/right the text's padding).
Run from the project's root: python3 build/make-placeholders.py
"""
import os
import struct
import zlib

MOVIES = {  # name: (colour, sprite key)
    'sg_level_upgrade': ('6A1B9A', 'levelnumber'),  # white level text on purple
    'sg_living_avatar': ('E53935', None),
    'sg_live_loading': ('1E88E5', None),
    'sg_live_slide_gesture': ('43A047', None),
    'sg_living': ('F06292', None),
    'sg_gift_times': ('FFCA28', 'num'),  # black count on amber
    'sg_happy_time': ('FB8C00', None),
    'sg_speaker_all': ('00ACC1', None),
    'sg_fireborder3000': ('BF360C', None),
    'sg_fireborder5000': ('795548', None),
    'sg_vip3_avatar': ('FDD835', None),
    'sg_vip3_avatar_small': ('C0CA33', None),
    'sg_vip3_icon': ('3949AB', None),
    'pk_match': ('00897B', None),
}
SIZES = {'sg_level_upgrade': 256.0}  # LevelUpgradeDialog's 20dp "Lv.N" fits the disc at densities 1 to 3
VIP_BUBBLES = ['455A64', '8E5B00', '5E35B1', '00695C']  # bg_vip0..3: dark, for white text


def rgba(hex6, a=255):
    return bytes(int(hex6[i:i + 2], 16) for i in (0, 2, 4)) + bytes([a])


def png(w, h, pixel):
    """RGBA PNG; pixel(x, y) gives 4 bytes."""
    raw = b''.join(b'\0' + b''.join(pixel(x, y) for x in range(w)) for y in range(h))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def varint(n):
    out = b''
    while True:
        out += bytes([(n & 0x7F) | (0x80 if n > 0x7F else 0)])
        n >>= 7
        if not n:
            return out


def field(num, value):
    """float -> fixed32, int -> varint, bytes/str -> length-delimited."""
    if isinstance(value, float):
        return varint(num << 3 | 5) + struct.pack('<f', value)
    if isinstance(value, int):
        return varint(num << 3) + varint(value)
    if isinstance(value, str):
        value = value.encode()
    return varint(num << 3 | 2) + varint(len(value)) + value


def movie(colour, key, size=64.0, fps=2, insets=(4, 2, 0, 0, 2, 4)):
    transparent = b'\0\0\0\0'
    disc = png(32, 32, lambda x, y: rgba(colour) if (x - 15.5) ** 2 + (y - 15.5) ** 2 <= 256 else transparent)
    frames = b''.join(field(2, field(1, 1.0) + field(2, field(1, float(i)) + field(2, float(i))
                                                     + field(3, size - 2 * i) + field(4, size - 2 * i)))
                      for i in (inset * size / 64 for inset in insets))
    entity = (field(1, '2.0.0') + field(2, field(1, size) + field(2, size) + field(3, fps) + field(4, len(insets)))
              + field(3, field(1, key) + field(2, disc)) + field(4, field(1, key) + frames))
    return zlib.compress(entity, 9)


def nine_patch(colour, w=48, h=24):
    """Content w x h in one colour inside a 1px border: black marks on the top/left rows for the
    stretched middle, on the bottom/right for the padding."""
    black, clear = rgba('000000'), b'\0\0\0\0'

    def pixel(x, y):
        if 0 < x <= w and 0 < y <= h:
            return rgba(colour)
        if y == 0 and 8 < x <= w - 8 or x == 0 and 8 < y <= h - 8:
            return black
        if y == h + 1 and 8 < x <= w - 8 or x == w + 1 and 4 < y <= h - 4:
            return black
        return clear
    return png(w + 2, h + 2, pixel)


def write(path, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


for name, (colour, key) in MOVIES.items():
    write('src/main/assets/svga/%s.svga' % name, movie(colour, key or name, SIZES.get(name, 64.0)))
write('src/main/assets/res/anchor_leave.png', png(36, 64, lambda x, y: rgba('455A64')))
for level, colour in enumerate(VIP_BUBBLES):
    write('src/main/res/drawable/bg_vip%d.9.png' % level, nine_patch(colour))
