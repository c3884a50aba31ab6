#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs that maven-dependency-plugin copied into target/aar:
# their classes go into target/classes, their resources go with the app's to Debian's aapt,
# which writes R (final constants) for the app and each AAR package into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar-unpacked; gen=target/generated-sources/r
rm -rf "$out" "$gen"; mkdir -p "$out" "$gen" target/classes
res_args=(); pkgs=(com.norvalia)
for aar in target/aar/*.aar; do
  [ -e "$aar" ] || continue
  d="$out/$(basename "$aar" .aar)"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ ${extra:+--extra-packages "$extra"}
