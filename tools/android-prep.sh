#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): turns the AAR libraries that dependency:copy-dependencies left in
# target/aar-files into what a plain JVM build can use:
#  - each AAR's classes.jar and libs/*.jar are unpacked into target/lib-classes, and target/classes starts each build
#    as a fresh copy of it (so they are on the compile and test class path, and no class of an earlier build stays);
#  - aapt writes R for the app and for each library package, and the resource APK that Robolectric reads;
#  - com/android/tools/test_config.properties tells Robolectric where that APK, the manifest and the assets are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$t/aars" "$t/lib-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
stamp="$t/aars/.stamp"
# Without a complete target/lib-classes every AAR is unpacked again.
[ -f "$t/lib-classes/.complete" ] || rm -f "$stamp"
resdirs=()
packages=()
for aar in "$t"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aars/$name"
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ] || [ ! -d "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/lib-classes"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/lib-classes"; done
    # Debian's aapt reads neither <macro> nor the android:lStar attribute, nor <id name=..> nor a format on a
    # framework attribute: the build's copy drops the first two and writes the others in the older form.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -e '/<macro /d' -e '/<attr name="android:lStar"/d' \
        -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' {} +
      # aapt does not resolve an @id/ that a layout defines further down: such a reference declares it.
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
touch "$stamp" "$t/lib-classes/.complete"
rm -rf "$t/lib-classes/module-info.class" "$t/lib-classes/META-INF/versions"
rm -rf "$t/classes" && cp -a "$t/lib-classes" "$t/classes"
# Besides the libraries' packages, the app's code imports R from two more packages of its own.
packages+=(app com.selrezo.chatSdk)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
appres=()
[ -d "$base/src/main/res" ] && appres=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${appres[@]}" "${resdirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/app-resources.apk"
# android:lStar (dropped above: aapt can't read it) is a framework attribute since Android 12, and androidx.core
# reads it as R.styleable.ColorStateListItem_android_lStar: put it back into each R's ColorStateListItem (ids sorted).
find "$t/generated-sources/r" -name R.java -exec perl -0pi -e '
  s/(int\[\] ColorStateListItem = \{\s*0x010101a5, 0x0101031f), /$1, 0x01010647, /;
  s/(ColorStateListItem_alpha = )2;/${1}3;/; s/(ColorStateListItem_lStar = )3;/${1}4;/;
  s/(public static final int ColorStateListItem_android_color = 0;)/$1\n        public static final int ColorStateListItem_android_lStar = 2;/' {} +
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app-resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.app.nobrokerhood
PROPS
