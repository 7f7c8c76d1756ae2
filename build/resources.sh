#!/bin/bash
# The build's resource step (run by Maven in generate-sources): unpacks the AAR dependencies, puts their classes
# where javac and the tests see them, compiles src/main/res and the AARs' res with aapt2 and links them into
# target/resources.ap_, writing R.java for the app and for every library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/aapt $T/classes $T/generated-sources/r
pkgs=()
libzips=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d $T/classes
    done
    # API 29's framework lacks android:lStar, which aapt2 then refuses.
    [ -f "$dir/res/values/values.xml" ] && sed -i '/<attr name="android:lStar"\/>/d' "$dir/res/values/values.xml"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o $T/aapt/$name.zip
    fi
    touch "$dir/.done"
  fi
  if [ -f $T/aapt/$name.zip ]; then
    libzips+=(-R $T/aapt/$name.zip)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
rm -rf $T/generated-sources/r/*
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml \
  --java $T/generated-sources/r --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${libzips[@]}" -R $T/aapt/app.zip
# androidx.core's code reads R.styleable.ColorStateListItem_android_lStar: give it the lStar index.
for r in $(grep -rl 'ColorStateListItem_lStar=' $T/generated-sources/r); do
  grep -q 'ColorStateListItem_android_lStar' "$r" ||
    sed -i 's/^\(\s*public static \(final \)\?int ColorStateListItem_lStar=\)\([0-9]*\);/&\n    public static final int ColorStateListItem_android_lStar=\3;/' "$r"
done
# The tree's own R.java stays out of the compile by a path exclude, which would match this one too: move it.
mkdir -p $T/generated-sources/r/app
mv $T/generated-sources/r/com/rensadex/kskmatrimony/R.java $T/generated-sources/r/app/R.java
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
