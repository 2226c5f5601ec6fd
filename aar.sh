#!/bin/bash
# Run by maven-antrun-plugin in generate-sources (cwd = project dir). Fetches the androidx artifacts that
# androidx.txt lists (flat, no transitives: their POMs don't resolve in Maven), unpacks the AARs, compiles
# app + library resources with Debian's aapt against its framework-res.apk, makes and compiles the R
# classes of the app and of every library package with an R.txt, and writes Robolectric's test_config.
set -euo pipefail
T=target X=target/aar FW=/usr/share/android-framework-res/framework-res.apk
deps=$(sed -n 's|^\([^:]*\):\([^:]*\):\([^:]*\):\([a-z]*\)$|<dependency><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>\4</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>|p' androidx.txt)
mkdir -p $T && echo "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>androidx</artifactId><version>1</version><dependencies>$deps</dependencies></project>" > $T/androidx-pom.xml
mvn -B -q -f $T/androidx-pom.xml dependency:copy-dependencies -Dmdep.prependGroupId=true -DoutputDirectory="$PWD/$T/aars"
rm -rf $X && mkdir -p $X/jars $X/r
res=() pkgs=()
for f in $T/aars/*.jar; do cp "$f" $X/jars/; done
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar) d=$X/$n
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && mv "$d/classes.jar" "$X/jars/$n.jar"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && mv "$j" "$X/jars/$n-${j##*/}"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt1 predates the aapt2-only short form <id name="x"/>
find $X -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
# API-29 framework-res has no android:lStar (API 31); androidx.core declares it in styleable ColorStateListItem
sed -i '/<attr name="android:lStar"\/>/d' $X/androidx.core.core-[0-9]*/res/values/values.xml
# no manifest merger: add what ui-test-manifest contributes (host activity of createComposeRule())
sed 's|</application>|    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>|' \
  src/main/AndroidManifest.xml > $X/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --non-constant-id -M $X/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FW -J $X/r -F $X/resources.ap_ --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
mkdir -p $T/classes && javac -nowarn -encoding UTF-8 -d $T/classes $(find $X/r -name R.java)
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.calrivik.contacts\n' \
  "$PWD/$X/AndroidManifest.xml" "$PWD/$X/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
