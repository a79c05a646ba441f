#!/usr/bin/env bash
# Unpacks the AARs that Maven copied: their classes into target/classes (androidx.test's into
# target/test-classes), then runs aapt over the app's resources and theirs. aapt writes R for
# the app and every AAR package, and the resource apk that Robolectric reads.
set -euo pipefail
aar_dir=$1
r_dir=$2
target=$3
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked

mkdir -p "$target/classes" "$target/test-classes" "$r_dir"
rm -rf "$unpacked"
res_dirs=()
packages=()
for aar in "$aar_dir"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    out=$target/classes
    [[ $name == androidx.test* ]] && out=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [[ -f $jar ]]; then unzip -q -o "$jar" -d "$out"; fi
    done
    [[ $out == "$target/test-classes" ]] && continue
    if [[ -d $dir/res && -n $(ls -A "$dir/res") ]]; then res_dirs+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -I "$framework" -J "$r_dir" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
