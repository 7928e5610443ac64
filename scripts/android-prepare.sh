#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see "Build and test" in README):
# unpacks the AARs' classes into target/classes (test AARs into target/test-classes),
# patches copies of their res/ for Debian's aapt v1, runs aapt to make R and the resource apk,
# and writes Robolectric's test_config.properties.
set -euo pipefail
T=$1
B=$(cd "$T/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
WORK=$T/aar-work
rm -rf "$WORK" "$T/generated-sources/r"
mkdir -p "$WORK" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res_args=()
packages=()
unpack() { # aar, classes destination, keep-res
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$WORK/$3/$name
  mkdir -p "$dir/classes"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dir/classes" -x 'META-INF/*' 2>/dev/null || true; fi
  done
  local pkg
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ "$3" = res ] && grep -rqa "${pkg//.//}/R\\$" "$dir/classes" 2>/dev/null; then
    packages+=("$pkg")
  fi
  cp -r "$dir/classes/." "$dest/"
  if [ "$3" = res ] && [ -d "$dir/res" ]; then
    # aapt v1 cannot read newer qualifiers and a few newer forms: patch a copy.
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
      s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<id name="([^"]*)"\s*><\/id>/<item type="id" name="$1"\/>/g;
      s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
      s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g;
      s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
    ' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res_args+=(-S "$dir/res")
  fi
}

for aar in "$T"/aars/*.aar; do [ -f "$aar" ] && unpack "$aar" "$T/classes" res; done
for aar in "$T"/test-aars/*.aar; do [ -f "$aar" ] && [ ! -f "$T/aars/${aar##*/}" ] && unpack "$aar" "$T/test-classes" nores; done

assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.my.bizcard
PROPS
