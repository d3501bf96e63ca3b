#!/usr/bin/env bash
# Android steps of the Maven build, called by exec-maven-plugin. Needs bash, unzip, and Debian's
# aapt + android-framework-res (apt-get install aapt android-framework-res).
#
#   aar.sh unpack AAR_FILES_DIR AARS_DIR CLASSES_DIR
#       Each AAR_FILES_DIR/*.aar is unzipped whole into AARS_DIR/<file name without .aar>/, and its
#       classes.jar and libs/*.jar are exploded into CLASSES_DIR (the module's target/classes).
#
#   aar.sh aapt SRC_MAIN AARS_DIR GEN_DIR OUT_DIR TEST_RES_DIR
#       One aapt run over SRC_MAIN/res (first, so the app wins) and the res/ of every AAR in
#       AARS_DIR that has resources (as overlays, in name order), SRC_MAIN/assets if present,
#       against framework-res.apk. Writes:
#         GEN_DIR/<package path>/R.java   for the app package and for each AAR package with res
#         OUT_DIR/resources.ap_          the resource APK (resources.arsc, compiled XML, assets)
#         OUT_DIR/AndroidManifest.xml    the app manifest (library manifests are not merged)
#         TEST_RES_DIR/com/android/tools/test_config.properties   read by Robolectric
set -euo pipefail

die() { echo "aar.sh: $*" >&2; exit 1; }
manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

cmd=${1:-}; shift || true
case "$cmd" in
unpack)
  [ $# -eq 3 ] || die "usage: aar.sh unpack AAR_FILES_DIR AARS_DIR CLASSES_DIR"
  files=$1 aars=$2 classes=$3
  command -v unzip >/dev/null || die "unzip not found (apt-get install unzip)"
  rm -rf "$aars"; mkdir -p "$aars" "$classes"
  shopt -s nullglob
  n=0
  for f in "$files"/*.aar; do
    d="$aars/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
    n=$((n + 1))
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  echo "aar.sh: unpacked $n AARs into $aars; their classes into $classes"
  ;;

aapt)
  [ $# -eq 5 ] || die "usage: aar.sh aapt SRC_MAIN AARS_DIR GEN_DIR OUT_DIR TEST_RES_DIR"
  src=$1 aars=$2 gen=$3 out=$4 testres=$5
  AAPT=${AAPT:-aapt}
  FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  command -v "$AAPT" >/dev/null || die "aapt not found (apt-get install aapt android-framework-res)"
  [ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing (apt-get install android-framework-res)"
  [ -f "$src/AndroidManifest.xml" ] || die "no $src/AndroidManifest.xml"
  [ -d "$aars" ] || die "no $aars: build from the root pom (the android-libs module unpacks the AARs)"
  apppkg=$(manifest_package "$src/AndroidManifest.xml")
  [ -n "$apppkg" ] || die "no package= in $src/AndroidManifest.xml"

  res=(); assets=(); pkgs=()
  [ -d "$src/res" ] && res+=(-S "$src/res")
  [ -d "$src/assets" ] && assets+=(-A "$src/assets")
  shopt -s nullglob
  for d in "$aars"/*/; do
    d=${d%/}
    if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then assets+=(-A "$d/assets"); fi
    # Only an AAR with resources gets an R class: for support 28.0.0 exactly those AARs' classes
    # refer to their own R (android.support.v7.appcompat.R, android.support.design.R, ...).
    if [ -z "$(ls -A "$d/res" 2>/dev/null)" ]; then continue; fi
    pkg=$(manifest_package "$d/AndroidManifest.xml")
    [ -n "$pkg" ] || die "no package= in $d/AndroidManifest.xml"
    res+=(-S "$d/res")
    pkgs+=("$pkg")
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$apppkg" | paste -sd: - || true)

  rm -rf "$gen" "$out"; mkdir -p "$gen" "$out" "$testres/com/android/tools"
  # -m: R.java under package folders. The first -S wins; later ones are overlays, and
  # --auto-add-overlay lets them add names. --extra-packages: the same R (same ids) once more in
  # each library package. res/values/public.xml of the app can pin ids (type and entry).
  cmdline=("$AAPT" package -f -m --auto-add-overlay
           -M "$src/AndroidManifest.xml" -I "$FRAMEWORK_RES" "${res[@]}" "${assets[@]}"
           -J "$gen" -F "$out/resources.ap_")
  [ -n "$extra" ] && cmdline+=(--extra-packages "$extra")
  # shellcheck disable=SC2206
  cmdline+=(${AAPT_EXTRA_ARGS:-})
  printf '%q ' "${cmdline[@]}" > "$out/aapt-command.txt"; echo >> "$out/aapt-command.txt"
  "${cmdline[@]}"
  cp "$src/AndroidManifest.xml" "$out/AndroidManifest.xml"
  # Robolectric 4.18.1 (RobolectricTestRunner + DefaultManifestFactory) reads exactly these three
  # keys from /com/android/tools/test_config.properties; android_merged_assets/_resources are not read.
  cat > "$testres/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$apppkg
PROPS
  echo "aar.sh: aapt: ${#pkgs[@]} AAR res dirs; R.java for $apppkg${extra:+:$extra}"
  ;;

*)
  die "usage: aar.sh unpack|aapt ..."
  ;;
esac
