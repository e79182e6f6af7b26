#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied,
# puts their classes on the class path, builds the asset databases from src/main/db/*.sql,
# and has Debian's aapt make R and the resource package that Robolectric loads.
set -eu
base=$1; out=$2
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" "$out/assets" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/assets" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"
res=(-S "$base/src/main/res"); pkgs=()
for a in "$out"/aars/*.aar; do
  d="$out/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/assets/"
for s in "$base"/src/main/db/*.sql; do
  [ -f "$s" ] && sqlite3 "$out/assets/$(basename "$s" .sql).db" < "$s"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$out/assets" -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=dorratia.hymnapp
P
