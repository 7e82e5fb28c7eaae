#!/usr/bin/env bash
# The Android part of the Maven build (pom.xml runs it in the compile phase):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aars;
#  2. compiles the app's and the libraries' resources into one table with Debian's aapt,
#     writing R.java for every R package the code imports;
#  3. compiles Kotlin (with the Android Extensions plugin) and then Java, from src/main/java and
#     stubs/src/main/java, less the files listed in build/left-out.txt.
# Usage: build/prepare.sh [res]   ("res" stops after the resources)
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=${BUILD_DIR:-$top/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.weltato.sysabexGollerCepte
OWN_R_PACKAGES="com.sysabex.gollercepte1967 com.sysabex.resourcemodule com.sysabex.dssgate com.sysabex.gaming.library admost.sdk"

# 1. AARs: classes into target/aar-classes, resources into target/aar/<name>/res
if [ ! -f "$t/aar/.done" ]; then
  rm -rf "$t/aar" "$t/aar-classes" "$t/test-aar-classes"; mkdir -p "$t/aar" "$t/aar-classes" "$t/test-aar-classes"
  for f in "$t"/aars/*.aar; do
    n=$(basename "$f" .aar)
    unzip -q -o "$f" -d "$t/aar/$n"
    if [ -f "$t/aar/$n/classes.jar" ]; then
      unzip -q -o "$t/aar/$n/classes.jar" -d "$t/aar-classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' 2>/dev/null
    fi
    for libjar in "$t/aar/$n"/libs/*.jar; do
      [ -f "$libjar" ] && unzip -q -o "$libjar" -d "$t/aar-classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' 2>/dev/null
    done
    # aapt 1 does not take <id name="x"/> in values files
    if [ -d "$t/aar/$n/res" ]; then
      find "$t/aar/$n/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      # nor an @id/ reference to an id that a later layout defines
      find "$t/aar/$n/res" -path '*layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  done
  # Robolectric's own test AARs: their classes only, for the tests
  for f in "$t"/test-aars/*.aar; do
    unzip -q -o -p "$f" classes.jar > "$t/aar/test.jar" && unzip -q -o "$t/aar/test.jar" -d "$t/test-aar-classes" -x 'META-INF/*'
  done
  # android-all for the compilers, without the Kotlin 1.9 module files that Kotlin 1.7 refuses
  aa=$(find ~/.m2/repository/org/robolectric/android-all -name "android-all-15-robolectric-14663667-2.jar" | head -1)
  cp "$aa" "$t/android-all.jar"
  zip -q -d "$t/android-all.jar" 'META-INF/*.kotlin_module' || true
  touch "$t/aar/.done"
fi

# 2. Resources
lib_res=()
lib_pkgs=()
for d in "$t"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    lib_res+=(-S "$d/res")
    lib_pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' $OWN_R_PACKAGES "${lib_pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$t/gen"; mkdir -p "$t/gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${lib_res[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$t/gen" -F "$t/resources.ap_" --extra-packages "$extra"
# the libraries' classes go with the app's, for the tests and the start command; a new build starts clean
rm -rf "$t/classes"
mkdir -p "$t/classes/com/android/tools"
cp -r "$t/aar-classes/." "$t/test-aar-classes/." "$t/classes/"
cat > "$t/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
EOF
[ "${1:-}" = res ] && exit 0

# 3. Kotlin, then Java
left_out=$(mktemp)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "${LEFT_OUT:-build/left-out.txt}" | grep -v '^$' | sort -u > "$left_out" || true
all_sources() {
  for d in src/main/java stubs/src/main/java; do
    if [ -d "$d" ]; then find "$d" -name "*.kt" -o -name "*.java"; fi
  done | sort
}
all_sources | comm -23 - "$left_out" > "$t/sources.txt"
find "$t/gen" -name '*.java' >> "$t/sources.txt"
cp_compile="$t/android-all.jar:$t/aar-classes:$(cat "$t/compile.classpath")"
kc=$t/kotlinc
kcp=$(ls "$kc"/*.jar | grep -v android-extensions | paste -sd: -)
java -Xmx3g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 1.8 -nowarn -Xskip-prerelease-check \
  -Xnullability-annotations=@android.annotation:warn \
  -Xplugin="$(ls "$kc"/kotlin-android-extensions-*.jar)" \
  -P "plugin:org.jetbrains.kotlin.android:package=$APP_PACKAGE" \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$top/src/main/res" \
  -P "plugin:org.jetbrains.kotlin.android:experimental=true" \
  -classpath "$cp_compile" -d "$t/classes" $(cat "$t/sources.txt")
grep '\.java$' "$t/sources.txt" > "$t/java-sources.txt"
javac -nowarn -encoding UTF-8 -proc:none -source 8 -target 8 -Xlint:-options -Xmaxerrs 100000 \
  -cp "$t/classes:$cp_compile" -d "$t/classes" @"$t/java-sources.txt"
