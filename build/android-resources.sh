#!/bin/bash
# Unpacks the AAR dependencies onto the class path, runs Debian's aapt to make R and the resource APK,
# and writes the test_config.properties that tells Robolectric where they are. Run by Maven (generate-sources).
set -e
FRAMEWORK_RES="${1:-/usr/share/android-framework-res/framework-res.apk}"
T=target
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/generated-test-resources/com/android/tools
RES_ARGS=(-S src/main/res)
PKGS=()
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$(cd ../../.. && pwd)/$aar")
    if [ -f "$dir/classes.jar" ]; then (cd $T/classes && jar xf "../aars/$name/classes.jar"); fi
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && (cd $T/classes && jar xf "../aars/$name/libs/$(basename "$lib")"); done
    rm -rf $T/classes/META-INF/*.SF $T/classes/META-INF/*.RSA $T/classes/META-INF/*.DSA
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" -J $T/generated-sources/r -F $T/resources.ap_ \
  --custom-package com.book.reader --extra-packages "$EXTRA"
# aapt also writes a Manifest class for the declared permissions; the app keeps its own com.book.reader.Manifest.
rm -f $T/generated-sources/r/com/book/reader/Manifest.java
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.book.reader
PROPS
