#!/bin/bash
# Links the app's resources with those of each AAR (unpacked in target/aar by the build) and generates
# R for the app package, com.ralsavia.reader, com.ralsavia.api and each AAR's package.
set -e
cd "$(dirname "$0")"
args=(-S src/main/res)
extra=com.ralsavia.reader:com.ralsavia.api
for d in target/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && extra="$extra:$pkg"
done
mkdir -p target/generated-sources/r target/no-sourcepath
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -A src/main/assets -F target/resources.ap_ --extra-packages "$extra"
