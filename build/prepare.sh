#!/usr/bin/env bash
# Unpacks the AARs onto the class path, makes R with Debian's aapt and writes Robolectric's test config.
set -euo pipefail
B=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/aar" "$B/classes" "$B/generated-sources/r" "$B/test-classes/com/android/tools"
resdirs=()
pkgs=()
for aar in "$B"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$B/aar/$name"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$B/classes" 'META-INF/*.kotlin_module' '*.class' 2>/dev/null || true
    [ -d "$d/res" ] && python3 "$ROOT/build/fixres.py" "$d/res"
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resdirs+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/AndroidManifest.xml" -S "$ROOT/res" ${EXTRA_RES:+-S $EXTRA_RES} "${resdirs[@]}" -I "$FRAMEWORK" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_" \
  --custom-package me.elrania.app.im.core --extra-packages "$extra"
python3 "$ROOT/build/fixres.py" --r "$B/generated-sources/r"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$ROOT/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=me.elrania.app.im.core
EOT
