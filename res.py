#!/usr/bin/env python3
# Unpacks each AAR under target/aar: classes into target/classes, res/ made readable for aapt v1; then links with aapt.
# The committed R.java keeps its ids: public.xml is written from it for each resource that exists, and aapt's own copy is dropped.
import glob, os, re, subprocess, zipfile, shutil
T = 'target'; X = f'{T}/aar-x'
shutil.rmtree(X, ignore_errors=True)
for d in (f'{T}/classes', f'{T}/generated-sources/r', f'{T}/test-classes/com/android/tools'): os.makedirs(d, exist_ok=True)
S, P = [], []
for a in sorted(glob.glob(f'{T}/aar/*.aar')):
    d = f'{X}/{os.path.basename(a)[:-4]}'
    with zipfile.ZipFile(a) as z:
        z.extractall(d)
    for j in [f'{d}/classes.jar'] + glob.glob(f'{d}/libs/*.jar'):
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                z.extractall(f'{T}/classes', [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
    if not os.path.isdir(f'{d}/res'): continue
    for v in glob.glob(f'{d}/res/*-v3[0-9]*'): shutil.rmtree(v)   # API 30+ qualifiers: Debian's framework-res is API 29
    for f in glob.glob(f'{d}/res/*/*.xml'):
        s = open(f, encoding='utf-8').read()
        s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', s)
        s = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<macro [^>]*>.*?</macro>|<macro [^>]*/>', '', s, flags=re.S)
        if '/layout' in f: s = s.replace('"@id/', '"@+id/')
        def dedupe(m):
            seen = set(); out = []
            for line in re.split(r'(?<=>)', m.group(0)):
                k = re.match(r'\s*<attr name="([^"]*)"', line)
                if k and k.group(1) in seen: continue
                if k: seen.add(k.group(1))
                out.append(line)
            return ''.join(out)
        s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, s, flags=re.S)
        open(f, 'w', encoding='utf-8').write(s)
    S += ['-S', f'{d}/res']
    P.append(re.search(r'package="([^"]*)"', open(f'{d}/AndroidManifest.xml').read()).group(1))
R = re.findall(r'class (\w+) \{|int (\w+) = (0x\w+);', open('src/main/java/tw/edu/belnonia/act/R.java').read())
have = {(os.path.basename(os.path.dirname(f)).split('-')[0], os.path.basename(f).split('.')[0]) for f in glob.glob('src/main/res/*/*')}
for f in glob.glob('src/main/res/values*/*.xml'):
    for t, n in re.findall(r'<(string|color|string-array|integer-array|array|style)\s+name="([^"]*)"', open(f, encoding='utf-8').read()):
        have.add(({'string-array': 'array', 'integer-array': 'array'}.get(t, t), n.replace('.', '_')))
pub, kind = [], None
for k, n, i in R:
    if k: kind = k; continue
    if kind == 'id': pub.append(f'<item type="id" name="{n}"/>')
    if kind == 'id' or (kind, n) in have: pub.append(f'<public type="{kind}" name="{n}" id="{i}"/>')
os.makedirs(f'{T}/res-public/values', exist_ok=True)
open(f'{T}/res-public/values/public.xml', 'w').write('<resources>\n' + '\n'.join(pub) + '\n</resources>\n')
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', 'src/main/AndroidManifest.xml',
                '-S', f'{T}/res-public', '-S', 'src/main/res', *S, '-I', '/usr/share/android-framework-res/framework-res.apk',
                '-J', f'{T}/generated-sources/r', '--extra-packages', ':'.join(P), '-F', f'{T}/app.ap_'], check=True)
os.remove(f'{T}/generated-sources/r/tw/edu/belnonia/act/R.java')
cwd = os.getcwd()
open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w').write(
    f'android_resource_apk={cwd}/{T}/app.ap_\nandroid_merged_manifest={cwd}/src/main/AndroidManifest.xml\nandroid_custom_package=tw.edu.belnonia.act\n')
