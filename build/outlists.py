#!/usr/bin/env python3
"""Rewrites build/out/*.txt: the files that do not compile yet.

Compiles every source file of the parts and stubs/ together (Kotlin first, with the Java sources beside it,
then Java), leaves out each file with an error, and repeats until the rest compiles. A piece A.N.java, a
second copy of one path, an older screen with a current copy in activity/, a class a library already
holds, and an R$x.java beside a generated R stay out. The compilers' output of each round is kept in BUILDDIR/outlists/. Run after
`mvn generate-sources` (it needs BUILDDIR's R sources and AAR classes):

    python3 build/outlists.py [BUILDDIR]
"""
import collections, glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
B = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target'))
W = os.path.join(B, 'outlists')
M2 = os.path.expanduser('~/.m2/repository')
PARTS = {
    'layouts': ['me.elrania.app.im.core', 'me.elrania.app.im.DataBinderMapperImpl'],
    'values': ['me.elrania.app.im.R$string', 'me.elrania.app.im.R$mipmap', 'me.elrania.app.im.R$xml',
               'me.elrania.app.im.core.R$drawable', 'com.elrania.adlibrary.R', 'com.elrania.adcore.BR'],
    'core': ['me.syvovik', 'me.elrania.app.im.tp', 'me.elrania.app.im.datatype', 'me.elrania.app.im.restcall',
             'me.elrania.app.im.push', 'me.elrania.app.im.event', 'me.elrania.app.im.service',
             'me.elrania.app.im.receiver', 'me.elrania.s3library'],
    'base': ['me.elrania.app.im.util', 'me.elrania.app.im.utils', 'me.elrania.app.im.log', 'me.elrania.app.im.entity',
             'me.elrania.app.im.comparator', 'me.elrania.app.im.handler', 'me.elrania.app.im.http',
             'me.elrania.app.im.okhttpforpost', 'me.elrania.app.im.config', 'me.elrania.app.im.cdn',
             'me.elrania.app.im.database', 'me.elrania.app.im.resource', 'me.elrania.app.im.factory',
             'me.elrania.app.im.deviceconfig', 'me.elrania.app.im.notification', 'me.elrania.app.im.permission',
             'me.elrania.app.permission', 'me.dt', 'app', 'util', 'kotlinx', 'com.elrania.BitmapLruCache',
             'com.elrania.ConfigStrings'],
    'ads': ['com.elrania.adcore', 'com.elrania.adlibrary', 'me.elrania.baseadlibrary', 'com.pelmevex', 'com.calrefen',
            'me.elrania.app.im.ad', 'me.elrania.app.im.gad', 'me.elrania.app.im.cnad', 'me.elrania.app.im.appwall',
            'me.elrania.app.im.adinterface', 'me.elrania.app.im.pelmevex', 'me.elrania.app.im.plugin',
            'me.elrania.app.im.yume', 'me.elrania.app.im.superofferwall', 'me.elrania.app.im.reporting',
            'me.elrania.app.im.mvp.modules.ad', 'me.elrania.app.im.mvp.libs.ad'],
    'pay': ['me.tz.gpbilling', 'billing', 'me.elrania.app.im.billing', 'me.elrania.app.im.googleplay',
            'me.elrania.app.im.pay', 'me.elrania.app.im.paypal', 'me.elrania.app.im.braintree',
            'me.elrania.app.im.purchaseadjust', 'me.elrania.app.im.intetopup', 'me.elrania.app.im.wallet',
            'me.elrania.app.im.adjust', 'me.elrania.app.im.mvp.modules.point'],
    'numbers': ['me.elrania.app.im.phonenumber', 'me.elrania.app.im.phonenumberadbuy', 'me.elrania.app.im.privatephone',
                'me.elrania.app.im.areacode', 'me.elrania.app.im.verify', 'me.elrania.app.im.activation'],
    'calls': ['me.elrania.app.im.call', 'me.elrania.app.im.callquality', 'me.elrania.app.im.localcall',
              'me.elrania.app.im.ptt', 'me.elrania.app.im.mp3recorder', 'me.elrania.app.im.secretary',
              'me.elrania.app.im.block', 'me.elrania.app.im.history'],
    'chat': ['me.elrania.app.im.chat', 'me.elrania.app.im.conversation', 'me.elrania.app.im.messages',
             'me.elrania.app.im.contact', 'me.elrania.app.im.group', 'me.elrania.app.im.datatransfer',
             'me.elrania.app.im.headimg', 'me.elrania.app.im.sms', 'me.elrania.app.im.webmessage',
             'me.elrania.app.im.bitmap', 'me.elrania.app.im.search', 'me.elrania.app.im.show', 'me.elrania.app.im.wx',
             'me.elrania.app.im.facebook', 'me.elrania.app.expression', 'com.lzy', 'com.cjt2325'],
    'screens': ['me.elrania.app.im.activity', 'me.elrania.app.im.fragment', 'me.elrania.app.im.layouts',
                'me.elrania.app.im.uikit', 'me.elrania.app.im.igentrance'],
    'views': ['me.elrania.app.im.dialog', 'me.elrania.app.im.view', 'me.elrania.app.im.adapter',
              'me.elrania.app.im.newprofile', 'me.elrania.app.im.newuserguide', 'me.elrania.app.im.profile'],
    'features': ['me.elrania.app.im.manager', 'me.elrania.app.im.game', 'me.elrania.app.im.lottery',
                 'me.elrania.app.im.rotarytable', 'me.elrania.app.im.pet', 'me.elrania.app.im.activitycenter',
                 'me.elrania.app.im.invite', 'me.elrania.app.im.task', 'me.elrania.app.im.userwakeup',
                 'me.elrania.app.im.alarm', 'me.elrania.app.im.support', 'me.elrania.app.im.tracker',
                 'me.elrania.app.im.consent', 'me.elrania.app.im.mvp', 'me.elrania.app.vpn'],
}
SRC = re.compile(r'^(00\d_me/src/main/java|stubs)/')


def part_of(path):
    if path.startswith('stubs/'):
        return 'stubs'
    fq = SRC.sub('', path).rsplit('.', 1)[0].replace('/', '.')
    best, length = None, -1
    for part, prefixes in PARTS.items():
        for prefix in prefixes:
            if (fq == prefix or fq.startswith(prefix + '.')) and len(prefix) > length:
                best, length = part, len(prefix)
    if best is None and fq.startswith('me.elrania.app.im.') and fq.count('.') == 4:
        best = 'screens'
    return best or 'base'


def classpath():
    out = os.path.join(W, 'cp.txt')
    subprocess.run(['mvn', '-q', '-DbuildDir=' + B, 'dependency:build-classpath', '-Dmdep.outputFile=' + out],
                   cwd=ROOT, check=True)
    cp = []
    for entry in open(out).read().strip().split(':'):
        if '/org/robolectric/robolectric/' in entry:
            break  # the test dependencies follow
        if not entry.endswith('.aar'):
            cp.append(entry)
    return cp + [os.path.join(B, 'classes')]


def kotlin_compiler():
    jars = ['org/jetbrains/kotlin/kotlin-compiler-embeddable/1.9.24/*.jar', 'org/jetbrains/kotlin/kotlin-stdlib/1.9.24/*.jar',
            'org/jetbrains/kotlin/kotlin-script-runtime/1.9.24/*.jar', 'org/jetbrains/kotlin/kotlin-reflect/1.6.10/*.jar',
            'org/jetbrains/kotlin/kotlin-daemon-embeddable/1.9.24/*.jar', 'org/jetbrains/intellij/deps/trove4j/*/*.jar',
            'org/jetbrains/annotations/13.0/*.jar']
    return ':'.join(j for pattern in jars for j in glob.glob(os.path.join(M2, pattern)) if not j.endswith('-sources.jar'))


def errors(text, files):
    bad = set()
    for m in re.finditer(r'error: duplicate class: ([\w.]+)\.R\.(\w+)', text):
        name = m.group(1).replace('.', '/') + '/R$' + m.group(2) + '.java'
        bad |= {f for f in files if f.endswith(name)}
    for line in text.splitlines():
        m = re.match(r'^([^:\s]+\.(?:java|kt)):\d+(?::\d+)?: error:|^e: (?:file://)?([^:\s]+\.(?:java|kt)):\d+:\d+', line)
        if m:
            p = os.path.relpath(os.path.join(ROOT, m.group(1) or m.group(2)), ROOT)
            if not p.startswith('..'):
                bad.add(p)
    return bad


def main():
    os.makedirs(W, exist_ok=True)
    cp = classpath()
    kotlinc = kotlin_compiler()
    files = [os.path.relpath(os.path.join(d, f), ROOT)
             for base in ('002_me/src/main/java', '001_me/src/main/java', '003_me/src/main/java', 'stubs')
             for d, _, fs in os.walk(os.path.join(ROOT, base)) for f in fs if f.endswith(('.java', '.kt'))]
    libclasses = set()
    for jar in cp:
        if jar.endswith('.jar'):
            libclasses |= {n[:-6] for n in zipfile.ZipFile(jar).namelist() if n.endswith('.class')}
    out, seen = set(), {}
    for f in sorted(files, key=lambda f: -os.path.getsize(os.path.join(ROOT, f))):
        rel = SRC.sub('', f)
        older = re.match(r'00\d_me/src/main/java/me/elrania/app/im/([^/]+)$', f)
        if (re.search(r'\.\d+\.(java|kt)$', f) or rel.rsplit('.', 1)[0] in libclasses or rel in seen
                or older and glob.glob(os.path.join(ROOT, '00*_me/src/main/java/me/elrania/app/im/activity', older.group(1)))
                or '$' in rel and os.path.exists(os.path.join(B, 'generated-sources/r', rel.split('$')[0] + '.java'))):
            out.add(f)
        else:
            seen[rel] = f
    rsrc = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(B, 'generated-sources/r')) for f in fs]
    need_kotlin, round_no = True, 0
    ktext = {f: open(os.path.join(ROOT, f), encoding='utf-8', errors='replace').read() for f in files if f.endswith('.kt')}
    kout, jout = os.path.join(W, 'kotlin'), os.path.join(W, 'java')
    while True:
        round_no += 1
        now = [os.path.join(ROOT, f) for f in files if f not in out]
        kts = [f for f in now if f.endswith('.kt')]
        javas = [f for f in now if f.endswith('.java')]
        kbad, jbad = set(), set()
        if kts and need_kotlin:
            shutil.rmtree(kout, ignore_errors=True)
            with open(os.path.join(W, 'kargs'), 'w') as a:
                a.write('\n'.join(['-d', kout, '-jvm-target', '17', '-no-reflect', '-no-stdlib', '-nowarn',
                                   '-Xnullability-annotations=@android.annotation:warn', '-cp', ':'.join(cp)] + kts + javas + rsrc))
            r = subprocess.run(['java', '-Xmx6g', '-cp', kotlinc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                                '@' + os.path.join(W, 'kargs')], capture_output=True, text=True, cwd=ROOT)
            kbad = errors(r.stdout + r.stderr, files)
            open(os.path.join(W, 'kotlin-%d.log' % round_no), 'w').write(r.stdout + r.stderr)
            if r.returncode and not kbad:
                sys.exit('kotlinc failed:\n' + (r.stdout + r.stderr)[-3000:])
        if not kbad:
            shutil.rmtree(jout, ignore_errors=True)
            with open(os.path.join(W, 'jargs'), 'w') as a:
                a.write('\n'.join(['-d', jout, '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                                   '-cp', ':'.join(cp + [kout])] + javas + rsrc))
            r = subprocess.run(['javac', '-J-Xmx6g', '@' + os.path.join(W, 'jargs')], capture_output=True, text=True, cwd=ROOT)
            jbad = errors(r.stdout + r.stderr, files)
            open(os.path.join(W, 'java-%d.log' % round_no), 'w').write(r.stdout + r.stderr)
            if r.returncode and not jbad:
                sys.exit('javac failed:\n' + (r.stdout + r.stderr)[-3000:])
        print('round %d: %d files, errors in %d Kotlin and %d Java files' % (round_no, len(now), len(kbad), len(jbad)), flush=True)
        if not kbad and not jbad:
            break
        out |= kbad | jbad
        names = [os.path.basename(f).rsplit('.', 1)[0] for f in jbad]
        pattern = re.compile(r'\b(' + '|'.join(map(re.escape, names)) + r')\b') if names else None
        need_kotlin = bool(kbad) or bool(pattern and any(pattern.search(t) for f, t in ktext.items() if f not in out))
    by_part = collections.defaultdict(list)
    for f in out:
        by_part[part_of(f)].append(f)
    for part in list(PARTS) + ['stubs']:
        with open(os.path.join(ROOT, 'build/out', part + '.txt'), 'w') as o:
            o.write('# %s: files that do not compile yet (the build leaves them out)\n' % part)
            o.write(''.join(f + '\n' for f in sorted(by_part[part])))
    print('in the build: %d, out: %d' % (len(files) - len(out), len(out)))


if __name__ == '__main__':
    main()
