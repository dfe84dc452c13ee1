#!/usr/bin/env python3
"""Keeps the normal build green while the tree is being completed: compiles every source
with javac (as `mvn -Pall compile` does), leaves out each file that has an error, repeats
until the rest compiles, and writes those files as <exclude>s into pom.xml.
Usage: mvn -B -o -q -Pall compile -DbuildDir=DIR; python3 build/exclude-failing.py DIR"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
build = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(root, 'target'))
cpfile = os.path.join(build, 'compile-cp.txt')
if not os.path.exists(cpfile):
    subprocess.run(['mvn', '-B', '-o', '-q', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                    '-Dmdep.outputFile=' + cpfile, '-DbuildDir=' + build], cwd=root, check=True)
cp = open(cpfile).read().strip() + os.pathsep + os.path.join(build, 'classes')
roots = [os.path.join(root, 'src/main/java'), os.path.join(root, 'stubs/main/java'),
         os.path.join(build, 'generated-sources/r'), os.path.join(build, 'generated-sources/proto')]
files = {}
for r in roots:
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith('.java') and f not in ('R$string.java', 'R$drawable.java'):
                p = os.path.join(d, f)
                files[p] = os.path.relpath(p, r)
out = os.path.join(build, 'fixpoint-classes')
excluded = set()
err = re.compile(r'^(/\S+\.java):\d+: error:', re.M)
for rnd in range(40):
    todo = [p for p in files if p not in excluded]
    with open(os.path.join(build, 'fixpoint-files.txt'), 'w') as fh:
        fh.write('\n'.join('"%s"' % p for p in todo))
    os.makedirs(out, exist_ok=True)
    res = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-source', '8', '-target', '8',
                          '-Xmaxerrs', '100000', '-cp', cp, '-d', out,
                          '@' + os.path.join(build, 'fixpoint-files.txt')], capture_output=True, text=True)
    bad = set(err.findall(res.stderr))
    if res.returncode == 0:
        break
    if not bad:
        sys.exit('javac failed without file errors:\n' + res.stderr[-3000:])
    excluded |= bad
    print('round %d: %d files fail, %d excluded, %d left' % (rnd, len(bad), len(excluded), len(todo) - len(bad)))
rel = sorted(files[p] for p in excluded)
pom = open(os.path.join(root, 'pom.xml')).read()
a, b = '<!-- excludes:begin -->', '<!-- excludes:end -->'
body = ''.join('            <exclude>%s</exclude>\n' % r for r in rel)
i, j = pom.index(a) + len(a), pom.index(b)
pom = pom[:i] + '\n' + body + '            ' + pom[j:]
open(os.path.join(root, 'pom.xml'), 'w').write(pom)
print('%d of %d files compile; %d excluded' % (len(files) - len(rel), len(files), len(rel)))
