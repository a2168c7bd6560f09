#!/usr/bin/env bash
# Unpacks each AAR that Maven copied into target/aars: its classes (and libs/*.jar) go to
# target/classes, and aapt makes R for the app and every AAR from the app's and the AARs' res/.
# Usage (from the pom): aapt.sh <project dir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
cd "$target"
mkdir -p classes generated-sources/r
res=(); pkgs=()
for aar in aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/MANIFEST.MF'
  for jar in "$dir"/libs/*.jar; do [ ! -f "$jar" ] || unzip -qo "$jar" -d classes -x 'META-INF/MANIFEST.MF'; done
  if [ -d "$dir/res" ]; then
    # This aapt rejects <id name="x"/> in values files: the same as <item type="id" name="x"/>
    find "$dir/res" -name '*.xml' -path '*values*' \
      -exec sed -i -E 's#<id name=("[^"]*")[^/>]*/>#<item type="id" name=\1/>#g' {} +
    res+=(-S "$dir/res")
  fi
  pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -J generated-sources/r -F resources.ap_ \
  -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
