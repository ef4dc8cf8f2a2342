#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars, puts their classes into target/classes
# and generates every R class from src/main/res plus the AARs' resources with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=target
if [ "${1:-}" = kotlin ]; then
  # "kotlin <classpath> <compiler classpath>": kotlinc, with the .kt files the pom's exclude list leaves in
  # (kotlinc is run directly: its output dir must not be on its classpath, where the AAR classes are)
  ex=$(sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml | sed -e 's#\.#\\.#g' -e 's#\*\*#.*#g' -e 's#\([^.]\)\*#\1[^/]*#g')
  {
    echo "-d $T/kotlin-classes -jvm-target 17 -no-stdlib -no-reflect -nowarn"
    echo "-Xnullability-annotations=@android.annotation:warn"
    echo "-Xjava-source-roots=src/main/java,stubs,$T/generated-sources/r"
    echo "-cp $2"
    for root in src/main/java stubs; do
      [ -d "$root" ] && (cd "$root" && find . -name '*.kt' | sed 's#^\./##') | while read -r f; do
        echo "$f" | grep -qxE "${ex:-^$}" || echo "$root/$f"
      done
    done
  } > "$T/kotlin-args.txt"
  if [ "$(wc -l < "$T/kotlin-args.txt")" -gt 4 ]; then
    java -cp "$3" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "@$T/kotlin-args.txt"
    cp -r "$T/kotlin-classes/." "$T/classes/"
  fi
  exit 0
fi
mkdir -p "$T/classes" "$T/generated-sources/r"
res_args=()
pkgs=(res bottomsheetres app.resources.ids com.transsion.deskclock.smallfoldingscreen com.beldevo.remoteview com.transsion.net androidx.media)
for aar in "$T"/aars/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    # aapt 1 rejects <id name=.../> in values files
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # lifecycle-runtime's R is kept hand-written in the sources
  [ -n "$pkg" ] && [ "$pkg" != androidx.lifecycle.runtime ] && pkgs+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.transsion.deskclock
EOF
