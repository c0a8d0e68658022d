#!/usr/bin/env bash
# Run by the pom in target/: unpacks the AARs that copy-dependencies put in aars/, puts their
# classes into classes/, makes R.java (r/) and the resource APK (app.ap_) with aapt, and writes
# the test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
src=$(cd .. && pwd)/src/main
rm -rf aar r && mkdir -p aar r classes test-classes/com/android/tools
res=() packages=()
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    done
    if [ -d "$d/res" ]; then
        # aapt1 knows only the long form of an id item.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M "$src/AndroidManifest.xml" -S "$src/res" "${res[@]}" \
    -A "$src/assets" -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$src/AndroidManifest.xml
android_resource_apk=$PWD/app.ap_
android_custom_package=pellanor.whisperchallenge
END
