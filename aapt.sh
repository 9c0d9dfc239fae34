#!/usr/bin/env bash
# exec-maven-plugin runs this at generate-sources, after dependency:build-classpath wrote
# target/aar.list. It unpacks each AAR's classes onto target/classes and makes R.java for the
# app and every AAR package with resources, and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
FW=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
unzip_to() { # zip dir [members]; exit 11 = an optional member is absent
  local z=$1 d=$2; shift 2; mkdir -p "$d"
  unzip -qqo "$z" "$@" -x META-INF/MANIFEST.MF -d "$d" 2>/dev/null || [ $? -eq 11 ]
}
RES=(-S src/main/res); PKGS=()
for a in $(tr ':' ' ' < $T/aar.list); do
  d=$T/aar/$(basename "$a" .aar); out=$T/classes
  case $a in */androidx/test/*) out=$T/test-classes ;; esac
  if ! [ "$d/.stamp" -nt "$a" ]; then
    rm -rf "$d"; unzip_to "$a" "$d" classes.jar 'libs/*' 'res/*' 'assets/*' AndroidManifest.xml
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip_to "$j" $out; done
    touch "$d/.stamp"
  fi
  if [ $out = $T/classes ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.vallelor.bottomdialog | awk '!seen[$0]++' | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  "${RES[@]}" "${ASSETS[@]}" --extra-packages "$EXTRA" \
  -J $T/generated-sources/r -F $T/resources.ap_
