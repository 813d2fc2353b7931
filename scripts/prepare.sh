#!/usr/bin/env bash
# Build step (maven-antrun, generate-sources): unpacks the AARs that Maven copied, makes R and the
# resource APK with Debian's aapt, and makes the API stand-in's TLS keys and hosts file.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # AAR folder, class output folder
  for aar in "$1"/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # Exit code 11: a jar with nothing outside META-INF, such as support-v4's.
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
res=(); pkgs=()
unpack "$target/aars" "$target/classes"
if [ -d "$target/test-aars" ]; then unpack "$target/test-aars" "$target/test-libs"; fi

aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$root/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jalvemex.pig.game
PROPS

# The app's fixed host names all lead to the stand-in on this machine.
hosts="video.example ltar.pigdemo.example down.pigdemo.example api.yellowpages.example api.directory.example zpi.pigdemo.example share.example"
echo "127.0.0.1 localhost $hosts" > "$target/hosts"
if [ ! -f "$target/stub-trust.p12" ]; then
  san=$(printf 'dns:%s,' localhost $hosts)
  keytool -genkeypair -keystore "$target/stub-server.p12" -storetype PKCS12 -storepass changeit \
    -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=${san%,}" >/dev/null 2>&1
  keytool -exportcert -keystore "$target/stub-server.p12" -storepass changeit -alias stub -file "$target/stub.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -keystore "$target/stub-trust.p12" -storetype PKCS12 -storepass changeit \
    -alias stub -file "$target/stub.cer" >/dev/null 2>&1
fi
