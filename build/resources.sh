#!/bin/bash
# Run by Maven (pom.xml, generate-sources): unpacks each AAR's classes into target/classes, compiles the AARs'
# and the app's resources with Debian's aapt2, links them into target/app.ap_ with R (final ids) in
# target/generated-sources/r, and writes the test_config.properties through which Robolectric reads them.
set -euo pipefail
T=$PWD/target
rm -rf "$T/aar" "$T/res-zip" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/res-zip" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
packages=()
libres=()
for aar in "$T"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/res-zip/$name.zip"
        libres+=(-R "$T/res-zip/$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt2 compile --dir src/main/res -o "$T/res-zip/app.zip"
aapt2 link -o "$T/app.ap_" -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --java "$T/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" --auto-add-overlay "${libres[@]}" -R "$T/res-zip/app.zip" -A src/main/assets
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.selnemex.vaibhavgems
PROPS
