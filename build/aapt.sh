#!/usr/bin/env bash
# Unpacks the AAR libraries (classes.jar onto the class path, res/ into aapt), runs Debian's aapt
# over the app's and the libraries' resources (R classes and the resource package), and tells
# Robolectric where the manifest, the resource package and the assets are.
# Usage: aapt.sh BUILD_DIR (Maven's project.build.directory).
set -euo pipefail
cd "$(dirname "$0")/.."
t=$1
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for scope in main test; do
    for aar in "$t/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        d=$t/aar/$scope/$(basename "$aar" .aar)
        [ -d "$d" ] || unzip -qo "$aar" -d "$d"
        out=$t/classes; [ $scope = test ] && out=$t/test-classes
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
        if [ $scope = main ] && [ -d "$d/res" ]; then
            res+=(-S "$d/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.bririlix.childrensongs
PROPS
