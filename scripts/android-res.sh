#!/usr/bin/env bash
# Unpacks the AAR dependencies, has Debian's aapt make R and resources.ap_,
# and writes Robolectric's test_config.properties. Run by Maven from the project folder.
set -euo pipefail
framework=$1
top=$(pwd)
target=$top/target
manifest=$top/src/main/AndroidManifest.xml
res_args=(-S "$top/src/main/res")
packages=()
mkdir -p "$target/classes" "$target/aar"
for aar in "$target"/aars/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
# R classes the code imports (the manifest package needs a dot, so R comes in package app by --custom-package)
packages+=(app.resources app.ui.res com.kwad.sdk)
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --custom-package app -M "$manifest" "${res_args[@]}" "${assets[@]}" -I "$framework" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=app
PROPS
