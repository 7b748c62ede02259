#!/usr/bin/env bash
# Unpacks the AAR libraries into target/classes and runs Debian's aapt: R for the app and every
# library package with resources, and target/app.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
out=target/app.ap_
if [ -f "$out" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml target/aars -newer "$out" 2>/dev/null)" ]; then
	exit 0
fi
res=() packages=()
mkdir -p target/classes target/generated-sources/r
for aar in target/aars/*.aar; do
	dir=target/unpacked/$(basename "$aar" .aar)
	rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d target/classes
	done
	if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
		res+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
	fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F "$out"
