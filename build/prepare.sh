#!/usr/bin/env bash
# Makes the AARs usable on the JVM: their classes go into target/classes, their resources are
# linked with the app's by aapt into R.java and resources.ap_, Robolectric's test_config is
# written, and libnative-lib.so is compiled.
# Usage: build/prepare.sh TARGET_DIR   (run by Maven at generate-sources)
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/exploded" "$T/native" "$T/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/exploded/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$T/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I "$FRAMEWORK" \
    ${extra:+--extra-packages "$extra"} \
    -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_merged_assets=$(realpath src/main/assets)
android_custom_package=$APP_PACKAGE
PROPS
gcc -shared -fPIC -o "$T/native/libnative-lib.so" src/main/c/native-lib.c
