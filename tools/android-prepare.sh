#!/usr/bin/env bash
# Run by Maven (generate-sources, see pom.xml) after maven-dependency-plugin has copied
# every AAR into target/aar/{main,test}/. It
#  0. unpacks each AAR into target/aar/{main,test}/<name>/;
#  1. puts the AARs' classes on the class path: unzips classes.jar (and libs/*.jar) of the
#     main AARs into target/classes and of the test AARs into target/test-classes;
#  2. writes the manifest Robolectric reads: src/main/AndroidManifest.xml plus the <activity>
#     entries of the AARs (a library's activities, and ui-test-manifest's ComponentActivity);
#  3. compiles src/main/res and the AARs' res with aapt (v1) into target/android/resources.ap_,
#     the resource APK Robolectric loads (see src/test/resources/com/android/tools/test_config.properties);
#  4. keeps aapt's R.java of every library package (target/generated-sources/aapt) and checks
#     that the ids aapt gave the app's resources are the ones in the committed R.java
#     for each resource that src/main/res holds (they are pinned by src/main/res/values/public.xml);
#     aapt's own app R.java is dropped.
set -euo pipefail
export LC_ALL=C
pkg=$1
T=target
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}  # Debian package android-framework-res
if ! command -v "$AAPT" >/dev/null; then
  echo "android-prepare: needs Debian's aapt (apt-get install -y aapt)" >&2
  exit 1
fi
shopt -s nullglob

# 0. unpack
for aar in $T/aar/main/*.aar $T/aar/test/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d"
    unzip -qq -o "$aar" -d "$d"
    # aapt v1 predates the <id name="x"/> shorthand that newer AARs use
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -exec \
        sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      # Debian's framework-res.apk is API 29: resources for API 30+ and the framework attr
      # android:lStar (API 31) that they may name are not in it
      rm -rf "$d"/res/*-v3[0-9]
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
    fi
  fi
done

# 1. AAR classes
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  mkdir -p "$dest"
  for jar in $T/aar/$scope/*/classes.jar $T/aar/$scope/*/libs/*.jar; do
    unzip -q -o "$jar" -d "$dest"
  done
done

# 2. manifest
out=$T/android
rm -rf "$out/r" $T/generated-sources/aapt
mkdir -p "$out/r" $T/generated-sources/aapt
ACTIVITIES=$(for m in $T/aar/main/*/AndroidManifest.xml $T/aar/test/*/AndroidManifest.xml; do
  awk '/<activity/ { on = 1; tag = 1 }
       on { print }
       on && tag && />/ { tag = 0; if (/\/>/) on = 0 }
       on && /<\/activity>/ { on = 0 }' "$m"; done) \
  awk '/<\/application>/ { print ENVIRON["ACTIVITIES"] } { print }' src/main/AndroidManifest.xml > "$out/AndroidManifest.xml"

# 3. resources: the app's res first (it wins), then every AAR's res
res=(-S src/main/res)
pkgs=()
for d in $T/aar/main/*/ $T/aar/test/*/; do
  d=${d%/}
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -so 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && [ "$p" != "$pkg" ] && pkgs+=("$p")
done
# the toast library in src/main/java reads its drawables through an R of its own package
pkgs+=(com.evtabex.composablesweettoast)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" -I "$FRAMEWORK" "${res[@]}" \
  --extra-packages "$extra" -J "$out/r" -F "$out/resources.ap_"

# 4. R classes
app_r=$out/r/${pkg//.//}/R.java
ids() {  # "type/name decimal-id" for each int field of an R.java
  local type=""
  while IFS= read -r line; do
    if [[ $line =~ class\ ([A-Za-z_]+) ]]; then type=${BASH_REMATCH[1]}
    elif [[ $line =~ int\ ([A-Za-z0-9_]+)\ *=\ *(0x[0-9a-fA-F]+|[0-9]+)\; ]]; then
      echo "$type/${BASH_REMATCH[1]} $((BASH_REMATCH[2]))"
    fi
  done < "$1" | sort
}
committed=src/main/java/${pkg//.//}/R.java
if [ -f "$committed" ]; then
  # only the resources that src/main/res holds: the committed R.java names more than the code uses
  wrong=$(join <(ids "$committed") <(ids "$app_r") | awk '$2 != $3 {print $1, $2}')
  if [ -n "$wrong" ]; then
    echo "android-prepare: these ids of $committed are not the ones aapt gave (pin them in src/main/res/values/public.xml):" >&2
    echo "$wrong" | while read -r name id; do
      printf '  %s committed %d (0x%08x), aapt %s\n' "$name" "$id" "$id" "$(ids "$app_r" | awk -v n="$name" '$1==n {printf "%d", $2}')" >&2
    done
    exit 1
  fi
  rm "$app_r"
fi
cp -r "$out/r/." $T/generated-sources/aapt/
echo "android-prepare: $(ls $T/aar/main/*.aar $T/aar/test/*.aar | wc -l) AARs, $(tr : "\n" <<< "$extra" | wc -l) library R classes, resources in $out/resources.ap_"
