#!/usr/bin/env bash
# Android step of a plain-Maven build (no Gradle, no Android SDK), run by exec-maven-plugin
# in generate-sources. Needs: bash, aapt v1 and framework-res.apk (Debian: apt-get install -y aapt
# android-framework-res), and unzip or the JDK's jar tool.
#
#   $1  file written by dependency:build-classpath (includeTypes=aar): the AARs, ':'-separated,
#       in Maven's resolution order (a library before its dependencies)
#   $2  project base directory        $3  project build directory (target)
#   $4  optional: more packages, ':'-separated, that get an R class of the app's resources
#
# 1. unpacks every AAR into target/aars/NNN-name/ and unpacks its classes.jar and libs/*.jar
#    into target/classes, which is on both the compile and the test class path;
# 2. rewrites <id name="x"/> (rejected by aapt v1) to <item type="id" name="x"/>;
# 3. links app + AAR resources (and assets) with aapt v1 against framework-res.apk into target/app.ap_, writes
#    R.java with final ids for the app package and for every AAR package with resources or an R.txt;
# 4. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path.
set -euo pipefail

AAR_LIST=$1
BASEDIR=$2
TARGET=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AARS=$TARGET/aars
CLASSES=$TARGET/classes
R_DIR=$TARGET/generated-sources/r
APK=$TARGET/app.ap_
TEST_CONFIG=$TARGET/test-classes/com/android/tools/test_config.properties

[ -f "$AAR_LIST" ] || { echo "error: $AAR_LIST not found (dependency:build-classpath must run first)" >&2; exit 1; }
command -v "$AAPT" >/dev/null || { echo "error: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "error: $FRAMEWORK_RES not found (apt-get install -y android-framework-res)" >&2; exit 1; }

unpack() { # archive destination-directory
    mkdir -p "$2"
    if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
    else (cd "$2" && jar xf "$1"); fi
}
manifest_package() { # the package attribute of an AndroidManifest.xml
    tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

app_package=$(manifest_package "$MANIFEST")
rm -rf "$AARS" "$R_DIR.new"
mkdir -p "$AARS" "$CLASSES" "$R_DIR.new" "$(dirname "$TEST_CONFIG")"

res_args=()
asset_args=()
packages=()
if [ -n "${4:-}" ]; then IFS=: read -r -a packages <<< "$4"; fi
if [ -d "$APP_ASSETS" ]; then asset_args+=(-A "$APP_ASSETS"); fi
IFS=: read -r -a aars <<< "$(cat "$AAR_LIST")"
i=0
for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    dir=$AARS/$(printf %03d $i)-$(basename "$aar" .aar)
    unpack "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unpack "$jar" "$CLASSES"; fi
    done
    has_res=false
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        has_res=true
        find "$dir/res" -path '*/values*' -name '*.xml' -exec \
            sed -i -E 's#<id([[:space:]]+name="[^"]*")[[:space:]]*/>#<item type="id"\1/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then asset_args+=(-A "$dir/assets"); fi
    if $has_res || [ -s "$dir/R.txt" ]; then
        pkg=$(manifest_package "$dir/AndroidManifest.xml")
        if [ -n "$pkg" ] && [ "$pkg" != "$app_package" ] && [[ " ${packages[*]} " != *" $pkg "* ]]; then
            packages+=("$pkg")
        fi
    fi
done

rm -f "$CLASSES/module-info.class"

# first -S / -A wins: the app, then the AARs in Maven's order (a library before its dependencies)
aapt_args=(package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" -S "$APP_RES" "${res_args[@]}" "${asset_args[@]}")
if [ ${#packages[@]} -gt 0 ]; then aapt_args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")"); fi
"$AAPT" "${aapt_args[@]}" -J "$R_DIR.new" -F "$APK"
# replace the R sources only when they changed, so that an unchanged build compiles nothing
if diff -r -q "$R_DIR" "$R_DIR.new" >/dev/null 2>&1; then rm -rf "$R_DIR.new"
else rm -rf "$R_DIR"; mv "$R_DIR.new" "$R_DIR"; fi

cat > "$TEST_CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_package
EOF
echo "android-resources: ${#aars[@]} AARs, R for $app_package ${packages[*]}, linked $APK"
