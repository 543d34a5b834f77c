#!/usr/bin/env bash
# Makes R.java for the app and each AAR from their resources, and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$(readlink -f "$1") framework=$2
rm -rf "$target/flat" "$target/generated-sources/r"; mkdir -p "$target/flat" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
pkgs=()
rm -rf "$target/aars"; mkdir -p "$target/aars" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  d="$target/aars/$(basename "$f" .aar)"; mkdir -p "$d"
  (cd "$d" && jar xf "$f" classes.jar res AndroidManifest.xml 2>/dev/null || true)
  [ -f "$d/classes.jar" ] && (cd "$target/classes" && jar xf "$d/classes.jar")
done
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] || continue
  case "$(basename "$aar")" in design-28*) continue;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  pkgs+=("$pkg")
  aapt2 compile --dir "$aar/res" -o "$target/flat/$(basename "$aar").zip"
done
aapt2 compile --dir src/main/res -o "$target/flat/app.zip"
libs=(); for z in "$target"/flat/*.zip; do [ "$(basename "$z")" = app.zip ] || libs+=(-R "$z"); done
pkgs+=(com.fentavo.commonlibrary com.fentavo.interevent com.netease.nim.uikit io.agora.openduo)
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" -R "$target/flat/app.zip" -A src/main/assets \
  --java "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
