#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, phase generate-sources).
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
# Needs target/aars/{main,test}/*.aar (maven-dependency-plugin copy-dependencies), aapt2 on PATH
# (Debian package aapt) and framework-res.apk (Debian package android-framework-res).
set -euo pipefail
base=$1 target=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt2=${AAPT2:-aapt2}
app_pkg=carparts.online
own_r_pkgs="androidx.cardview"   # R.java hand-written in src/main/java: aapt2 must not generate these

work=$target/android
gen=$target/generated-sources/android-r
cfg=$target/generated-test-resources/android
rm -rf "$work" "$gen" "$cfg"
mkdir -p "$work/aar" "$work/flat" "$gen" "$cfg/com/android/tools" "$target/classes" "$target/test-classes"

extract() {  # extract <zip> <dir>
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

extra=() links=()
for aar in "$target"/aars/test/*.aar; do
  n=$(basename "$aar" .aar); d=$work/aar/$n
  mkdir -p "$d"; extract "$aar" "$d"
  # classes: main-scope AARs -> target/classes, test-only AARs (androidx.test:monitor, ...) -> target/test-classes
  if [ -f "$target/aars/main/$n.aar" ]; then dest=$target/classes; else dest=$target/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then extract "$j" "$dest"; fi
  done
  [ "$dest" = "$target/classes" ] || continue
  # resources of main-scope AARs are linked into the app; every AAR with a non-empty R.txt gets an R class
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$aapt2" compile --dir "$d/res" -o "$work/flat/$n.zip"
    links+=(-R "$work/flat/$n.zip")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -s "$d/R.txt" ] && [[ " $own_r_pkgs $app_pkg " != *" $pkg "* ]]; then extra+=("$pkg"); fi
done
rm -f "$target/classes/META-INF/MANIFEST.MF" "$target/test-classes/META-INF/MANIFEST.MF"

"$aapt2" compile --dir "$base/src/main/res" -o "$work/flat/app.zip"
opts=()
# ids that hand-written R classes rely on (see src/main/aapt/stable-ids.txt)
if [ -f "$base/src/main/aapt/stable-ids.txt" ]; then opts+=(--stable-ids "$base/src/main/aapt/stable-ids.txt"); fi
# assets go into the resource apk: Robolectric 4.18 reads them from there (android_merged_assets is not read)
if [ -d "$base/src/main/assets" ]; then opts+=(-A "$base/src/main/assets"); fi

"$aapt2" link -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" -o "$work/resources.ap_" \
  --auto-add-overlay --warn-manifest-validation "${opts[@]}" \
  --java "$gen" --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  --output-text-symbols "$work/R.txt" \
  "${links[@]}" -R "$work/flat/app.zip"

cat > "$cfg/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-res: $(( ${#links[@]} / 2 )) AAR resource sets linked; R.java for $app_pkg + ${#extra[@]} library packages"
