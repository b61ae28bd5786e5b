#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aars. It unpacks their
# classes onto the class path (androidx.test's onto the tests'), and links src/main/res with their
# res through Debian's aapt into R.java and target/resources.apk, which Robolectric loads through
# com/android/tools/test_config.properties.
set -euo pipefail
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    d=$t/aar/$name
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    case $name in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    unzip -qo "$d/classes.jar" -d "$out"
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.symelin.amirabbas.braingrow
END
