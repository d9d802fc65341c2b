#!/bin/bash
# Makes R.java for the app and every library AAR that has resources, and the resources apk Robolectric reads.
# Usage: aapt.sh <basedir> <aar dir> <R dir> <resources.ap_> <framework-res.apk>
set -e
base=$1; aars=$2; rdir=$3; apk=$4; fw=$5
args=(-S "$base/src/main/res"); pkgs=()
for d in "$aars"/*/; do
  [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ] || continue
  args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # the committed me/dm7/barcodescanner/zxing/R.java keeps its own numbers
  [ "$p" = me.dm7.barcodescanner.zxing ] || pkgs+=("$p")
done
mkdir -p "$rdir"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" "${args[@]}" --extra-packages "$extra" -J "$rdir" -F "$apk"
