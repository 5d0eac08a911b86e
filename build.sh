#!/bin/bash
set -e
npm ci
mvn -q dependency:copy-dependencies -DoutputDirectory=target/lib
C=node_modules/@capacitor/android/capacitor/src/main
cd target/lib
for a in *.aar; do
    d=${a%.aar}
    unzip -qo $a -d $d
    unzip -qo $d/classes.jar -d ../classes
    [ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip
    P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
cd ../..
aapt2 compile --dir $C/res -o target/lib/capacitor.zip
aapt2 link -I target/lib/android-all-*.jar --manifest src/main/AndroidManifest.xml target/lib/*.zip -A src/main/assets -A $C/assets -o target/app.apk --java target/gen --custom-package com.getcapacitor.android --extra-packages ${P:1}
javac -d target/classes -cp "target/classes:target/lib/*" $(find src/*/java $C/java target/gen -name '*.java')
java -cp "target/classes:target/lib/*:src/test/resources" org.junit.runner.JUnitCore com.ralnetor.emojidivinator.MainActivityTest
