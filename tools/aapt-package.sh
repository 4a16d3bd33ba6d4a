#!/usr/bin/env bash
# Android resource step for the Maven build (called by exec-maven-plugin in generate-sources).
#   Unzips the AARs that maven-dependency-plugin copied to BUILD_DIR/aar-files/{main,test}:
#   classes.jar + libs/*.jar go into target/classes (test-only AARs: target/test-classes).
#   aapt v1 compiles src/main/res + the res/ of every unpacked AAR into one resources apk and a full R.java
#   for the app package; module packages and every AAR's package get stub R classes that inherit it;
#   derives ButterKnife-style R2 classes, and tells Robolectric where the apk is (test_config.properties).
# usage: aapt-package.sh BUILD_DIR FRAMEWORK_RES_APK MODULE_PACKAGES R2_PACKAGES   (lists are ':'-separated)
set -euo pipefail
build=$1 framework=$2 module_pkgs=$3 r2_pkgs=$4
manifest=src/main/AndroidManifest.xml
aars=$build/aar
gen=$build/generated-sources/r
cfg=$build/robolectric-config/com/android/tools

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "missing $framework: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$gen" "$aars" && mkdir -p "$gen" "$cfg" "$aars" "$build/classes" "$build/test-classes"

# unzip DEST_CLASSES AAR...: AAR -> $aars/<group.artifact>/, its jars' classes -> DEST_CLASSES
unpack() {
  local dest=$1; shift
  for f in "$@"; do
    [ -f "$f" ] || continue
    local d=$aars/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}
unpack "$build/classes" "$build"/aar-files/main/*.aar
test_aars=("$build"/aar-files/test/*.aar)

res=(-S src/main/res)            # first -S wins on conflicts: app resources override libraries
pkgs=()
[ -n "$module_pkgs" ] && IFS=: read -ra pkgs <<< "$module_pkgs"
# aapt v1 vs resources written for aapt2 (edited in the unpacked copies only):
#  - <id name="x"/> (lifecycle 2.3, savedstate 1.1)        -> <item type="id" name="x"/>
#  - <attr format=".." name="android:x"/> (constraintlayout 2.1) -> drop the format: aapt v1 reads it as a redefinition
find "$aars" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
#  - "@id/x" used before its "@+id/x" in the same layout (material 1.4) -> "@+id/x"
find "$aars" \( -path '*/res/layout*/*.xml' -o -path '*/res/menu*/*.xml' -o -path '*/res/xml*/*.xml' \) -print0 \
  | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

for d in "$aars"/*/; do
  # the old support library (needed by ARouter and the legacy v1 screens) redefines AndroidX's attrs in forms
  # aapt v1 refuses: its classes are used, its resources are not; its R stubs resolve to AndroidX's same names
  case $(basename "$d") in com.android.support.*|android.arch.*) ;; *) [ -d "${d}res" ] && res+=(-S "${d}res") ;; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs+=("$p")
done
unpack "$build/test-classes" "${test_aars[@]}"   # after the loop: test-only AARs add no res or R
mapfile -t pkgs < <(printf '%s\n' "${pkgs[@]}" | sort -u)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" "${res[@]}" "${assets[@]}" \
  -J "$gen" -F "$build/resources.ap_"

# Only the app package gets a full R (aapt --extra-packages would copy all ~10k fields into every package:
# 2 MB of source each, javac time grows linearly). Every other package gets a stub whose nested classes
# extend the app's: javac/kotlinc see inherited constants (usable in switch/annotations), and AAR bytecode's
# getstatic androidx/appcompat/R$styleable.X resolves through the superclass at run time.
app_dir=$gen/${app_pkg//.//}
sed -i 's/^    public static final class /    public static class /' "$app_dir/R.java"
types=$(sed -n 's/^    public static class \([A-Za-z_]*\) {.*/\1/p' "$app_dir/R.java")
stub() {   # stub PACKAGE CLASS BASE_PACKAGE [TYPES]
  local dir=$gen/${1//.//}; mkdir -p "$dir"
  { echo "package $1;"; echo; echo "public final class $2 {"
    for t in ${4:-$types}; do echo "    public static final class $t extends $3.$2.$t { }"; done
    echo "}"; } > "$dir/$2.java"
}
for p in "${pkgs[@]}"; do [ "$p" != "$app_pkg" ] && stub "$p" R "$app_pkg"; done

# R2 (ButterKnife): compile-time constants like R, styleable dropped; first package gets the copy, others stubs.
IFS=: read -ra r2 <<< "$r2_pkgs"
if [ ${#r2[@]} -gt 0 ]; then
  d=$gen/${r2[0]//.//}; mkdir -p "$d"
  awk '/^    public static class styleable /{skip=1} skip&&/^    }/{skip=0; next} !skip' "$app_dir/R.java" \
    | sed -e "s/^package .*;/package ${r2[0]};/" -e 's/^public final class R {/public final class R2 {/' > "$d/R2.java"
  for p in "${r2[@]:1}"; do stub "$p" R2 "${r2[0]}" "$(grep -v '^styleable$' <<< "$types")"; done
fi

cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/$manifest
android_resource_apk=$(cd "$build" && pwd)/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "aapt: $(( ${#res[@]} / 2 )) res dirs; R for $app_pkg + ${#pkgs[@]} stub R packages; R2 for ${#r2[@]} packages"
