#!/bin/bash
# Unpacks the runtime AARs into target/classes (test-only AARs into target/test-classes) and makes
# R and the compiled resources with Debian's aapt; writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
top=$(pwd) t=${1:-$top/target}
rm -rf "$t/aar" && mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for f in "$t"/aar-files-all/*.aar; do
  n=$(basename "$f" .aar) d=$t/aar/$n
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  dest=$t/test-classes
  [ -f "$t/aar-files/$n.aar" ] && dest=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$dest" -x 'META-INF/*'
  done
  if [ -d "$d/res" ] && [ -f "$t/aar-files/$n.aar" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.galreno.cricketlive.livecricketscore
PROPS
