#!/bin/bash
# Unpacks the aar dependencies that Maven copied to target/aars (their classes go to one folder
# that the compiler and the tests put on their classpath), then runs Debian's aapt over the app's
# resources and those of the aars: R classes for javac, and the resources apk, assets included,
# that Robolectric loads.
set -e
base="$1"
target="$2"
classes="$target/aar-classes"
rm -rf "$classes" "$target/aar-res" "$target/generated-sources/r"
mkdir -p "$classes" "$target/aar-res" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar-res/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
  # androidx.core repeats the res of support-compat, and its R is not needed: only the support res
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ "$package" == android.support.* ]]; then
    res_args+=(-S "$dir/res")
    packages+=("$package")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -0 jpg \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
