#!/usr/bin/env bash
# Build step (Maven generate-sources): unpacks the AARs that copy-dependencies put in target/aars, puts their
# classes on the class path (main AARs into target/classes, test AARs into target/test-classes), runs aapt over
# the app's resources and the AARs' resources, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
target=$2
res_dirs=()

unpack() { # $1: aars subfolder, $2: classes folder
  mkdir -p "$2"
  for aar in "$target/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    out="$target/aar/$name"
    if [ ! -e "$out/.unpacked" ]; then
      rm -rf "$out" && mkdir -p "$out"
      unzip -qo "$aar" -d "$out"
      touch "$out/.unpacked"
    fi
    if [ ! -e "$2/.$name" ]; then
      for jar in "$out/classes.jar" "$out"/libs/*.jar; do
        # exit 11: an empty jar (support-v4 is only a POM of other AARs)
        if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" || [ $? -eq 11 ]; fi
      done
      touch "$2/.$name"
    fi
    if [ "$1" = main ] && [ -d "$out/res" ]; then res_dirs+=(-S "$out/res"); fi
  done
}

unpack main "$target/classes"
unpack test "$target/test-classes"

gen="$target/generated-sources/aapt"
mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  --extra-packages android.support.compat:android.support.mediacompat:android.support.coordinatorlayout:android.support.v7.appcompat:android.support.v7.recyclerview:com.facebook.drawee:com.makeramen.roundedimageview:com.airbnb.lottie:com.selnolix.tvpay:com.mirono.epg.corelib.model:com.belsalio.sdk.core:com.vo.sdk \
  -J "$gen" -F "$target/resources.ap_"

conf="$target/test-classes/com/android/tools"
mkdir -p "$conf"
{
  echo "android_resource_apk=$target/resources.ap_"
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.selnolix.mirono.video"
  if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$conf/test_config.properties"
