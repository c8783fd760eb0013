#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each .aar's classes into target/classes, then
# has Debian's aapt make the R classes (the app's and androidx.core's) and the resources apk.
# Usage: android-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
target=$1
framework=$2
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    rm -rf "$target/aar/$name"
    unzip -q -o "$aar" -d "$target/aar/$name"
    if [ -f "$target/aar/$name/classes.jar" ]; then
        unzip -q -o "$target/aar/$name/classes.jar" -d "$target/classes"
    fi
done
core=$(ls -d "$target"/aar/androidx.core.core-1.*)
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -S "$core/res" --auto-add-overlay \
    --extra-packages androidx.core -A src/main/assets -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
