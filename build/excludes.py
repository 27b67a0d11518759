#!/usr/bin/env python3
"""Recomputes the pom's exclusion list: the Java files under src/main/java that don't compile yet.

Runs javac over src/main/java, stubs/libraries and the aapt output (the AARs' classes and the
dependencies on the class path, never the project's own old classes), drops each file of
src/main/java that has an error, and repeats until the rest compiles. A failing file outside
src/main/java is reported, not excluded; so are excluded files that the first commit lacks (new
classes waiting for a part that doesn't compile yet), so that they are seen. Run `mvn -B -q generate-sources` first. Usage: build/excludes.py [-v]
"""
import glob, os, re, shutil, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
verbose = '-v' in sys.argv
cpfile = 'target/excludes-cp.txt'
if not os.path.exists(cpfile) or os.path.getmtime(cpfile) < os.path.getmtime('pom.xml'):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile,
                    '-Dmdep.includeScope=compile'], check=True)
cp = open(cpfile).read().strip().split(':')
cp += glob.glob('target/aar/*/classes.jar') + glob.glob('target/aar/*/libs/*.jar')

# The Kotlin files compile first (they see the Java sources): javac gets their classes, copied out
# of target/classes (only classes carrying Kotlin metadata, in the packages of the .kt files).
kt_pkgs = set()
for dp, _, fs in os.walk('src/main/java'):
    for f in fs:
        if f.endswith('.kt'):
            m = re.search(r'^package\s+([\w.]+)', open(os.path.join(dp, f), encoding='utf-8').read(), re.M)
            kt_pkgs.add(m.group(1).replace('.', '/') if m else '')
if kt_pkgs:
    subprocess.run(['mvn', '-B', '-q', 'kotlin:compile@compile'], check=True)
    ktdir = tempfile.mkdtemp()
    for pkg in kt_pkgs:
        for c in glob.glob(os.path.join('target/classes', pkg, '*.class')):
            if b'kotlin/Metadata' in open(c, 'rb').read():
                os.makedirs(os.path.join(ktdir, pkg), exist_ok=True)
                shutil.copy(c, os.path.join(ktdir, pkg))
    cp.append(ktdir)

def java_files(d):
    out = []
    for dp, _, fs in os.walk(d):
        out += [os.path.join(dp, f) for f in fs if f.endswith('.java')]
    return sorted(out)

main = java_files('src/main/java')
other = java_files('stubs/libraries') + java_files('target/generated-sources/aapt')
kept = list(main)
out = tempfile.mkdtemp()
err_re = re.compile(r'^(\S+\.java):\d+: error: (.*)$', re.M)
rnd = 0
while True:
    rnd += 1
    with open(out + '/files', 'w') as f:
        f.write('\n'.join(kept + other))
    r = subprocess.run(['javac', '-d', out + '/cls', '-cp', ':'.join(cp), '-proc:none', '-nowarn',
                        '-encoding', 'UTF-8', '-Xmaxerrs', '1000000', '-implicit:none', '@' + out + '/files'],
                       capture_output=True, text=True)
    bad = {}
    for m in err_re.finditer(r.stdout + r.stderr):
        bad.setdefault(os.path.normpath(m.group(1)), m.group(2))
    outside = [b for b in bad if not b.startswith('src/main/java/')]
    if outside:
        for b in outside:
            print('ERROR outside the first commit: %s: %s' % (b, bad[b]))
        if verbose:
            print(r.stderr[-20000:])
        sys.exit(1)
    if r.returncode == 0 and not bad:
        break
    if not bad:
        print(r.stderr[-5000:]); sys.exit(1)
    kept = [k for k in kept if k not in bad]
    print('round %d: %d files with errors, %d compile' % (rnd, len(bad), len(kept)), file=sys.stderr)

excl = sorted(os.path.relpath(f, 'src/main/java') for f in main if f not in kept)

# tests and host stand-ins that wait for an excluded class leave the test build the same way
tcpfile = 'target/excludes-testcp.txt'
if not os.path.exists(tcpfile) or os.path.getmtime(tcpfile) < os.path.getmtime(cpfile):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + tcpfile,
                    '-Dmdep.includeScope=test'], check=True)
tcp = [out + '/cls', 'target/test-classes'] + open(tcpfile).read().strip().split(':') + cp
tests = [(f, 'src/test/java') for f in java_files('src/test/java')] + [(f, 'stubs/hosts') for f in java_files('stubs/hosts')]
tkept = [f for f, _ in tests]
while tkept:
    with open(out + '/tfiles', 'w') as f:
        f.write('\n'.join(tkept))
    r = subprocess.run(['javac', '-d', out + '/tcls', '-cp', ':'.join(tcp), '-proc:none', '-nowarn', '-encoding', 'UTF-8',
                        '-Xmaxerrs', '1000000', '-implicit:none', '@' + out + '/tfiles'], capture_output=True, text=True)
    bad = {os.path.normpath(m.group(1)) for m in err_re.finditer(r.stdout + r.stderr)}
    if r.returncode == 0 or not bad:
        break
    tkept = [k for k in tkept if k not in bad]
texcl = sorted(os.path.relpath(f, d) for f, d in tests if f not in tkept)
for e in texcl:
    print('test or host file excluded (waits for a part): ' + e)
pom = open('pom.xml').read()
block = ''.join('                        <exclude>%s</exclude>\n' % e for e in excl)
pom = re.sub(r'(<!-- EXCLUDES-BEGIN -->\n).*?(<!-- EXCLUDES-END -->)', lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
tblock = ''.join('                        <testExclude>%s</testExclude>\n' % e for e in texcl)
pom = re.sub(r'(<!-- TEST-EXCLUDES-BEGIN -->\n).*?(<!-- TEST-EXCLUDES-END -->)', lambda m: m.group(1) + tblock + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(
    ['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1], 'src/main/java'],
    capture_output=True, text=True).stdout.split())
for e in excl:
    if 'src/main/java/' + e not in first:
        print('new file excluded (waits for a part): ' + e)
nfirst = sum(1 for f in kept if f in first)
print('%d of %d first-commit Java files compile; %d files excluded' % (nfirst, len([f for f in main if f in first]), len(excl)))
