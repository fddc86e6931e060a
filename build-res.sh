# Run by the build: unpacks the copied AARs, then makes R with Debian's aapt.
set -e
dep=target/dependency gen=target/generated-r
mkdir -p target/classes "$gen"
res="" pkgs=""
for aar in "$dep"/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    pkgs="${pkgs:+$pkgs:}$pkg"
done
# The app's res comes first so that its values win over the libraries' values.
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages "$pkgs" -J "$gen" -F target/r.ap_
# aapt also writes a Manifest.java for the declared permission: only R is compiled.
javac -nowarn -d target/classes $(find "$gen" -name R.java)
