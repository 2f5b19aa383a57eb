#!/usr/bin/env bash
# Build step (generate-sources): puts every AAR's classes on the class path, rewrites the library
# res/ folders into a form Debian's aapt (v1) reads, and links the app's resources with them:
# R classes for the app and each library package, and the resources APK Robolectric loads.
set -euo pipefail
FRAMEWORK="${1:-/usr/share/android-framework-res/framework-res.apk}"
T=target
X=$T/aar
mkdir -p $T/classes $T/generated-sources/r
mkdir -p $X
PKGS=()
RES=()
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d=$X/$n
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    touch "$d/.done"
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null && \
      (unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true)
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=("$d/res")
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
python3 scripts/fixres.py "${RES[@]}"
ARGS=()
for r in "${RES[@]}"; do ARGS+=(-S "$r"); done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${ARGS[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
  ${EXTRA:+--extra-packages "$EXTRA"}
