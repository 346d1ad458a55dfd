#!/bin/sh
# Does an Android build's resource step for Maven: the AARs that Maven copied to target/aar give
# their classes to target/classes and their res/ to Debian's aapt, which writes R for the app and
# each library and the resource package (with the assets) that Robolectric reads.
set -e
T=target
rm -rf $T/aar-x $T/assets $T/r
mkdir -p $T/aar-x $T/assets $T/r $T/classes
res=""
pkgs=""
for a in $(find $T/aar -name '*.aar' | sort); do
    d=$T/aar-x/$(echo "${a#$T/aar/}" | tr / _)
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
cp -r src/main/assets/. stubs/assets/. $T/assets/
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" \
    -M src/main/AndroidManifest.xml -S src/main/res $res -A $T/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $T/r -F $T/resources.ap_
