#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin would do.

1. Unpacks the AARs that dependency:copy-dependencies put in target/aar-main and target/aar-test:
   their classes.jar and libs/*.jar go into target/classes (test AARs into target/test-classes).
2. Copies src/main/java, less the files named in build/excluded-sources.txt, and every stand-in
   source root stubs/<name>/ (but stubs/server, the stand-in backend) into target/build-src.
3. Rewrites the AARs' res/ into a form that Debian's aapt (v1) reads, and runs aapt over
   src/main/res and them: R.java for the app and each library into target/generated-sources/aapt,
   the resource table into target/resources.ap_.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src', 'main', 'java')
BUILD_SRC = os.path.join(T, 'build-src')
FRAMEWORK = os.path.join(T, 'framework', 'framework-res.zip')


def unpack_aars(folder, classes):
    names = []
    if not os.path.isdir(folder):
        return names
    for aar in sorted(os.listdir(folder)):
        if not aar.endswith('.aar'):
            continue
        name = aar[:-4]
        out = os.path.join(T, 'aars', name)
        names.append(name)
        if os.path.isdir(out):
            continue
        with zipfile.ZipFile(os.path.join(folder, aar)) as z:
            z.extractall(out)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if entry.endswith('/') or entry.endswith('module-info.class'):
                            continue
                        data = z.read(entry)
                        if entry.endswith('.class') and b'android/support/' in data:
                            data = jetify(data)
                        path = os.path.join(classes, entry)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, 'wb') as f:
                            f.write(data)
    return names


# Support-library names of an old AAR (AppIntro 4.1.0) and their AndroidX names, what Jetifier does.
JETIFY = [(b'android/support/annotation/', b'androidx/annotation/'),
          (b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
          (b'android/support/v4/content/', b'androidx/core/content/'),
          (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
          (b'android/support/v4/view/PagerAdapter', b'androidx/viewpager/widget/PagerAdapter'),
          (b'android/support/v4/view/', b'androidx/core/view/'),
          (b'android/support/v7/app/', b'androidx/appcompat/app/')]


def jetify(data):
    """Rewrites the support-library class names in a class file's constant pool."""
    count = int.from_bytes(data[8:10], 'big')
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            size = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + size]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            i += 3 + size
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
                    17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out.append(data[i:i + 1 + size])
            i += 1 + size
            n += 1 if tag in (5, 6) else 0
        n += 1
    out.append(data[i:])
    return b''.join(out)


def excluded_patterns():
    path = os.environ.get('EXCLUDED_SOURCES') or os.path.join(ROOT, 'build', 'excluded-sources.txt')
    pats = []
    for line in open(path, encoding='utf-8'):
        line = line.strip()
        if line and not line.startswith('#'):
            pats.append(line)
    return pats


def sync_sources():
    pats = excluded_patterns()
    exact = set(p for p in pats if not any(c in p for c in '*?['))
    globs = [p for p in pats if p not in exact]
    wanted = {}
    for top, _, files in os.walk(SRC):
        for f in files:
            full = os.path.join(top, f)
            rel = os.path.relpath(full, SRC)
            if rel in exact or any(fnmatch.fnmatch(rel, g) for g in globs):
                continue
            wanted[rel] = full
    stubs = os.path.join(ROOT, 'stubs')
    if os.path.isdir(stubs):
        for root in sorted(os.listdir(stubs)):
            base = os.path.join(stubs, root)
            if root == 'server' or not os.path.isdir(base):
                continue
            for top, _, files in os.walk(base):
                for f in files:
                    if f.endswith('.java') or f.endswith('.kt'):
                        full = os.path.join(top, f)
                        wanted[os.path.relpath(full, base)] = full
    for top, _, files in os.walk(BUILD_SRC):
        for f in files:
            full = os.path.join(top, f)
            if os.path.relpath(full, BUILD_SRC) not in wanted:
                os.remove(full)
    for rel, full in wanted.items():
        dest = os.path.join(BUILD_SRC, rel)
        if os.path.isfile(dest) and open(dest, 'rb').read() == open(full, 'rb').read():
            continue
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copyfile(full, dest)


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def rewrite_res(src, dest, macros, known):
    """Copies one AAR's res/ with the changes aapt v1 needs."""
    for top, _, files in os.walk(src):
        # The framework table is API 34: folders for later APIs name attributes it lacks.
        api = re.search(r'-v(\d+)$', os.path.basename(top))
        if api and int(api.group(1)) > 34:
            continue
        for f in files:
            full = os.path.join(top, f)
            rel = os.path.relpath(full, src)
            out = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copyfile(full, out)
                continue
            text = open(full, encoding='utf-8').read()
            text = MACRO.sub('', text)
            text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', text)
            text = re.sub(r'<attr\s+name="android:(\w+)"\s*/>', lambda m: m.group(0) if m.group(1) in known else '', text)
            text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>[^<]*</item>',
                          lambda m: m.group(0) if m.group(1) in known else '', text)
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'<id\s+name=("[^"]+")\s*/>', r'<item type="id" name=\1/>', text)
            text = re.sub(r'<id\s+name=("[^"]+")\s*>\s*</id>', r'<item type="id" name=\1/>', text)
            text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                          lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
            text = re.sub(r'<font\s+name=("[^"]+")\s*>([^<]*)</font>', r'<item type="font" name=\1>\2</item>', text)
            text = re.sub(r'<dimen\s+name=("[^"]+")\s*>([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name=\1>\2</item>', text)
            if rel.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(out, 'w', encoding='utf-8').write(text)


def framework_table():
    """aapt links against the API 34 resource table of android-all 14 (copied by Maven): Debian's
    framework-res.apk is API 29 and lacks attributes (android:lStar) that AndroidX reads at run time;
    aapt can't read the android-all 15 jar that the code compiles against."""
    if not os.path.isfile(FRAMEWORK):
        with zipfile.ZipFile(os.path.join(T, 'framework', 'android-all-14.jar')) as src, \
                zipfile.ZipFile(FRAMEWORK, 'w') as out:
            for name in ('resources.arsc', 'AndroidManifest.xml'):
                out.writestr(name, src.read(name))


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out))


def library_resources(names):
    dirs, packages, macros = [], [], {}
    known = framework_attrs()
    for name in names:
        res = os.path.join(T, 'aars', name, 'res')
        if not os.path.isdir(res):
            continue
        for top, _, files in os.walk(res):
            for f in files:
                if f.endswith('.xml'):
                    for m in MACRO.finditer(open(os.path.join(top, f), encoding='utf-8').read()):
                        macros[m.group(1)] = m.group(2).strip()
    for name in names:
        base = os.path.join(T, 'aars', name)
        rtxt = os.path.join(base, 'R.txt')
        manifest = os.path.join(base, 'AndroidManifest.xml')
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0 and os.path.isfile(manifest):
            pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if pkg and pkg.group(1) not in packages:
                packages.append(pkg.group(1))
        res = os.path.join(base, 'res')
        if os.path.isdir(res) and os.listdir(res):
            out = os.path.join(T, 'aar-res', name)
            if not os.path.isdir(out):
                rewrite_res(res, out, macros, known)
            dirs.append(out)
    return dirs, packages


def run_aapt(res_dirs, packages):
    gen = os.path.join(T, 'generated-sources', 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    if packages:
        cmd += ['--extra-packages', ':'.join(p for p in packages if p != 'group.flowbird.mpp')]
    cmd += ['-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for d in res_dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src', 'main', 'assets'))
        f.write('android_custom_package=group.flowbird.mpp\n')


def main():
    os.makedirs(os.path.join(T, 'classes'), exist_ok=True)
    names = unpack_aars(os.path.join(T, 'aar-main'), os.path.join(T, 'classes'))
    unpack_aars(os.path.join(T, 'aar-test'), os.path.join(T, 'test-classes'))
    sync_sources()
    framework_table()
    dirs, packages = library_resources(names)
    run_aapt(dirs, packages)
    test_config()


if __name__ == '__main__':
    main()
