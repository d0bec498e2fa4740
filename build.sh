set -e
mvn -q dependency:copy-dependencies
cd target
tar xzf $(npm pack -q @capacitor/android@6.2.2) --strip-components 4
cp -r ../src/main/java .
for a in dependency/*.aar; do unzip -qo $a -d ${a%.aar}; unzip -qo ${a%.aar}/classes.jar -d classes; done
sed -i 's/<id /<item type="id" /' dependency/*/res/values/values.xml
aapt package -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S res $(printf ' -S %s' dependency/*/res) -A ../src/main/assets -A assets -I dependency/android-all-*.jar -F res.apk -J java --custom-package com.getcapacitor.android --extra-packages $(grep -hoP 'package="\K[^"]+' dependency/*/AndroidManifest.xml | paste -sd:)
cd ..
mvn test
