"""Rewrites an AAR's res/ so that Debian's aapt (Android 10) reads it: <id name> as <item type="id">,
no attributes newer than it knows, no <macro>, no format on android: attributes, ids made where layouts name them, no attribute twice in one declare-styleable."""
import os, re, sys
NEW = re.compile(r'lStar|android:(fontVariationSettings|ttcIndex)|<macro ')
for d, _, fs in os.walk(sys.argv[1]):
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
