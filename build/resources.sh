#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes), runs Debian's aapt for R and resources.ap_,
# and writes BuildConfig with the chosen flavour.  Usage: resources.sh TARGET_DIR FLAVOR
set -euo pipefail
target=$1; flavor=${2:-}
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-x"
res=(); pkgs=()
for aar in "$target"/aar/*.aar; do
  dir="$target/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
    done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
mkdir -p "$target/generated-sources/r/com/eldario/allsocialmedia/socializing"
cat > "$target/generated-sources/r/com/eldario/allsocialmedia/socializing/BuildConfig.java" <<JAVA
package com.eldario.allsocialmedia.socializing;

public final class BuildConfig {
    public static final String FLAVOR = "$flavor";
}
JAVA
