#!/bin/sh
# Build step run by the pom (generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# $1/aar, puts their classes into $1/classes, then has Debian's aapt make R.java and the resources .ap_ from
# src/main/res and the AARs' res folders, and writes Robolectric's test_config.properties.
set -e
T="$1"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aapt" "$T/test-classes/com/android/tools"
RES=""; PKGS=""
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"
  if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -o -q "$a" -d "$d"; fi
  [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $RES --auto-add-overlay \
  --extra-packages "${PKGS#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/aapt/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.nordenex.vshopbuyer\n' \
  "$T/aapt/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"
