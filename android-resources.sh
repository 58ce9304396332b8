#!/usr/bin/env bash
# Run by Maven (generate-sources): installs Debian's aapt and framework resources when missing,
# puts the classes of the copied AARs on the class paths, compiles src/main/res with the support
# library's resources into R.java and target/resources.apk, and tells Robolectric where it is.
set -e
cd "$(dirname "$0")"
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $framework ]; then
    apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
alvo=target
mkdir -p $alvo/classes $alvo/test-classes/com/android/tools $alvo/generated-sources/r
for aar in $alvo/aar/test/*.aar; do
    nome=$(basename "$aar" .aar)
    pasta=$alvo/aar/$nome
    mkdir -p "$pasta"
    (cd "$pasta" && jar xf "../test/$nome.aar")
    destino=test-classes
    [ -e "$alvo/aar/main/$nome.aar" ] && destino=classes
    (cd "$alvo/$destino" && jar xf "../aar/$nome/classes.jar")
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res \
    -S $alvo/aar/com.android.support.appcompat-v7/res \
    -S $alvo/aar/com.android.support.support-compat/res \
    -S $alvo/aar/com.android.support.coordinatorlayout/res \
    -I $framework \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.compat \
    -J $alvo/generated-sources/r \
    -F $alvo/resources.apk

cat > $alvo/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$alvo/resources.apk
android_custom_package=br.com.dalvitix
EOF
