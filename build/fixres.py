"""fixres.py RES: rewrites an AAR's res/ so that Debian's aapt (Android 10) reads it: <id name> as
<item type="id">, no android: attributes newer than it knows, no <macro>, no format on android: attributes,
ids made where layouts name them, no attribute twice in one declare-styleable.
fixres.py --r DIR: gives the generated R classes the fields of the android: attributes dropped, pointing at
the library's own attribute of the same name."""
import os, re, sys

NEW = re.compile(r'android:(lStar|fontVariationSettings|ttcIndex)\b|<macro ')


def fix_res(root):
    for d, _, fs in os.walk(root):
        for f in fs:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(d, f)
            s = open(p, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            t = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
            if '/layout' in d:
                t = t.replace('"@id/', '"@+id/')
            out, seen = [], None
            for line in t.split('\n'):
                if NEW.search(line):
                    continue
                if '<declare-styleable' in line:
                    seen = set()
                m = re.search(r'<attr name="([^"]+)"', line)
                if seen is not None and m:
                    if m.group(1) in seen and line.rstrip().endswith('/>'):
                        continue
                    seen.add(m.group(1))
                if '</declare-styleable>' in line:
                    seen = None
                out.append(line)
            t = '\n'.join(out)
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)


def fill_r(root):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f != 'R.java':
                continue
            p = os.path.join(d, f)
            s = open(p, encoding='utf-8').read()
            add = []
            for m in re.finditer(r'public static (?:final )?int (\w+?)_(lStar|fontVariationSettings|ttcIndex)\s*=\s*(\d+);', s):
                name = m.group(1) + '_android_' + m.group(2)
                if not m.group(1).endswith('_android') and re.search(r'int ' + name + r'\s*=', s) is None:
                    add.append('public static final int %s = %s;' % (name, m.group(3)))
            if add:
                head = 'public static final class styleable {'
                i = s.index(head) + len(head)
                open(p, 'w', encoding='utf-8').write(s[:i] + '\n        ' + '\n        '.join(add) + s[i:])


if sys.argv[1] == '--r':
    fill_r(sys.argv[2])
else:
    fix_res(sys.argv[1])
