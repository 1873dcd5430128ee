#!/usr/bin/env bash
# Build step run by Maven (see pom.xml): unpacks the AARs that dependency:copy-dependencies put
# under target/aar (main) and target/aar-test (tests), puts their classes on the class paths,
# makes their resources readable by Debian's aapt (v1), and runs aapt over the app's resources
# and theirs. Output: R sources in target/generated-sources/r, the resource apk target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=()
packages=()
unpack() {
    local from=$1 classes=$2 aar dir jar package
    [ -d "$from" ] || return 0
    while IFS= read -r aar; do
        dir="$out/aar-unpacked/$(basename "$aar" .aar)"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                # exit code 11: the jar has no META-INF to leave out
                unzip -qo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
            fi
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 reads neither <id name=…/> nor the API 31 attribute android:lStar.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
                -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
                -e 's|<attr name="android:lStar"[[:space:]]*/>|<attr name="android_lStar" format="float"/>|g' {} +
            res+=(-S "$dir/res")
        fi
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$package" ] && packages+=("$package")
    done < <(find "$from" -name '*.aar' | sort)
}
unpack "$out/aar" "$out/classes"
unpack "$out/aar-test" "$out/test-classes"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" --extra-packages "$extra" \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
