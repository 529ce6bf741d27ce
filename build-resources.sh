#!/bin/bash
# Run by Maven in generate-sources from target/: puts the AARs' classes on the class paths and
# builds R and the resource package with aapt.
set -e
for scope in compile test; do
  out=classes; [ $scope = test ] && out=test-classes
  for aar in aars/$scope/*.aar; do
    dir=aars/x/$scope/$(basename $aar .aar)
    mkdir -p $dir && unzip -qo $aar -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do
      [ ! -f $jar ] || unzip -qo $jar -d $out -x 'META-INF/*'
    done
  done
done
res=$(ls -d aars/x/compile/*/res | sort | sed 's/^/-S /')
packages=$(grep -ho 'package="[^"]*' aars/x/compile/*/AndroidManifest.xml | cut -d'"' -f2 | sort -u | paste -sd:)
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
  --extra-packages $packages -J generated-sources/r -F resources.ap_
