#!/bin/bash
# generate-sources step of the Maven build (see README): unpacks the AARs that
# maven-dependency-plugin copied, links the app's resources with Debian's aapt into R
# classes and a resource APK for Robolectric, and generates the IM payload classes.
set -euo pipefail
T="$1"                                  # ${project.build.directory}
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
AAPT="${AAPT:-aapt}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar-x" "$T/generated-sources/r" "$T/generated-sources/proto" "$T/test-classes/com/android/tools"

stamp="$T/aar-x/.done"
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aar" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  for aar in "$T"/aar/*.aar; do
    d="$T/aar-x/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    # aapt1 refuses a redefined format on a framework attribute
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -print0 |
        xargs -0 -r perl -pi -e 's/(<attr\b[^>]*?) format="[^"]*"([^>]*name="android:)/$1$2/g; s/(<attr\b[^>]*name="android:[^"]*"[^>]*?) format="[^"]*"/$1/g'
    fi
  done
  touch "$stamp"
fi

resargs=(); pkgs=()
for d in "$T"/aar-x/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# stand-in SDKs whose R classes the code uses get theirs from the app's own resources
pkgs+=(com.faceunity.ui com.luck.picture.lib me.jessyan.autosize com.opensource.svgaplayer)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.lorbevia.sugar$' | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
assets=(); [ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" \
  -S "$ROOT/src/main/res" "${resargs[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.lorbevia.sugar
P

# IM payload messages: Java classes from the .proto schema (google/protobuf/any.proto from the runtime jar)
if [ -d "$ROOT/src/main/proto" ] && [ -n "$(ls "$ROOT"/src/main/proto/*.proto 2>/dev/null)" ]; then
  chmod +x "$T/protoc/protoc.exe"
  rm -rf "$T/generated-sources/proto" "$T/proto-include"; mkdir -p "$T/generated-sources/proto"
  unzip -qo "$T/protoc/protobuf-java.jar" 'google/protobuf/*.proto' -d "$T/proto-include"
  "$T/protoc/protoc.exe" -I"$ROOT/src/main/proto" -I"$T/proto-include" --java_out="$T/generated-sources/proto" "$ROOT"/src/main/proto/*.proto
fi
