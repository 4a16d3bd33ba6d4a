package app.codes;

import androidx.annotation.InterpolatorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.IdRes;

/**
 * Every constant in this file is named after its own value, so res1228 is 1228. The four nested
 * classes together cover 1202 to 1684 with no gap and no overlap.
 */
public final class ResourceIds {

    /**
     * This class holds 1583 to 1684 inclusive, 102 values. Declaration order is not numeric, so
     * check a new value against the whole list and not just the neighbouring lines.
     */
    public static final class ResourceIdRange1583 {
        @StringRes
        public static final int res1609 = 1609;
        @StringRes
        public static final int res1661 = 1661;
        @StringRes
        public static final int res1610 = 1610;
        @StringRes
        public static final int res1662 = 1662;
        @StringRes
        public static final int res1611 = 1611;
        @StringRes
        public static final int res1663 = 1663;
        @StringRes
        public static final int res1612 = 1612;
        @StringRes
        public static final int res1664 = 1664;
        @StringRes
        public static final int res1613 = 1613;
        @StringRes
        public static final int res1665 = 1665;
        @StringRes
        public static final int res1614 = 1614;
        @StringRes
        public static final int res1666 = 1666;
        @StringRes
        public static final int res1615 = 1615;
        @StringRes
        public static final int res1667 = 1667;
        @StringRes
        public static final int res1616 = 1616;
        @StringRes
        public static final int res1668 = 1668;
        @StringRes
        public static final int res1617 = 1617;
        @StringRes
        public static final int res1669 = 1669;
        @StringRes
        public static final int res1618 = 1618;
        @StringRes
        public static final int res1670 = 1670;
        @StringRes
        public static final int res1619 = 1619;
        @StringRes
        public static final int res1671 = 1671;
        @StringRes
        public static final int res1620 = 1620;
        @StringRes
        public static final int res1672 = 1672;
        @StringRes
        public static final int res1621 = 1621;
        @StringRes
        public static final int res1673 = 1673;
        @StringRes
        public static final int res1622 = 1622;
        @StringRes
        public static final int res1674 = 1674;
        @StringRes
        public static final int res1623 = 1623;
        @StringRes
        public static final int res1675 = 1675;
        @StringRes
        public static final int res1624 = 1624;
        @StringRes
        public static final int res1676 = 1676;
        @StringRes
        public static final int res1625 = 1625;
        @StringRes
        public static final int res1677 = 1677;
        @StringRes
        public static final int res1626 = 1626;
        @StringRes
        public static final int res1678 = 1678;
        @StringRes
        public static final int res1627 = 1627;
        @StringRes
        public static final int res1679 = 1679;
        @StringRes
        public static final int res1628 = 1628;
        @StringRes
        public static final int res1680 = 1680;
        @StringRes
        public static final int res1629 = 1629;
        @StringRes
        public static final int res1681 = 1681;
        @StringRes
        public static final int res1630 = 1630;
        @StringRes
        public static final int res1682 = 1682;
        @StringRes
        public static final int res1631 = 1631;
        @StringRes
        public static final int res1683 = 1683;
        @StringRes
        public static final int res1632 = 1632;
        @StringRes
        public static final int res1684 = 1684;
        /**
         * 1633 and 1634 stand alone because their partners, 1685 and 1686, would lie past the top
         * of this range.
         */
        @StringRes
        public static final int res1633 = 1633;
        @StringRes
        public static final int res1634 = 1634;
        /**
         * From here the pairs start again at the bottom of the range, with 1583 next to 1635 (1583
         * + 52). They run up to 1608 and 1660, so every value from 1583 to 1684 appears exactly
         * once.
         */
        @StringRes
        public static final int res1583 = 1583;
        @StringRes
        public static final int res1635 = 1635;
        @StringRes
        public static final int res1584 = 1584;
        @StringRes
        public static final int res1636 = 1636;
        @StringRes
        public static final int res1585 = 1585;
        @StringRes
        public static final int res1637 = 1637;
        @StringRes
        public static final int res1586 = 1586;
        @StringRes
        public static final int res1638 = 1638;
        @StringRes
        public static final int res1587 = 1587;
        @StringRes
        public static final int res1639 = 1639;
        @StringRes
        public static final int res1588 = 1588;
        @StringRes
        public static final int res1640 = 1640;
        @StringRes
        public static final int res1589 = 1589;
        @StringRes
        public static final int res1641 = 1641;
        @StringRes
        public static final int res1590 = 1590;
        @StringRes
        public static final int res1642 = 1642;
        @StringRes
        public static final int res1591 = 1591;
        @StringRes
        public static final int res1643 = 1643;
        @StringRes
        public static final int res1592 = 1592;
        @StringRes
        public static final int res1644 = 1644;
        @StringRes
        public static final int res1593 = 1593;
        @StringRes
        public static final int res1645 = 1645;
        @StringRes
        public static final int res1594 = 1594;
        @StringRes
        public static final int res1646 = 1646;
        @StringRes
        public static final int res1595 = 1595;
        @StringRes
        public static final int res1647 = 1647;
        @StringRes
        public static final int res1596 = 1596;
        @StringRes
        public static final int res1648 = 1648;
        @StringRes
        public static final int res1597 = 1597;
        @StringRes
        public static final int res1649 = 1649;
        @StringRes
        public static final int res1598 = 1598;
        @StringRes
        public static final int res1650 = 1650;
        @StringRes
        public static final int res1599 = 1599;
        @StringRes
        public static final int res1651 = 1651;
        @StringRes
        public static final int res1600 = 1600;
        @StringRes
        public static final int res1652 = 1652;
        @StringRes
        public static final int res1601 = 1601;
        @StringRes
        public static final int res1653 = 1653;
        @StringRes
        public static final int res1602 = 1602;
        @StringRes
        public static final int res1654 = 1654;
        @StringRes
        public static final int res1603 = 1603;
        @StringRes
        public static final int res1655 = 1655;
        @StringRes
        public static final int res1604 = 1604;
        @StringRes
        public static final int res1656 = 1656;
        @StringRes
        public static final int res1605 = 1605;
        @StringRes
        public static final int res1657 = 1657;
        @StringRes
        public static final int res1606 = 1606;
        @StringRes
        public static final int res1658 = 1658;
        @StringRes
        public static final int res1607 = 1607;
        @StringRes
        public static final int res1659 = 1659;
        @StringRes
        public static final int res1608 = 1608;
        @StringRes
        public static final int res1660 = 1660;
    }

    /**
     * This class holds 1487 to 1582 inclusive, 96 values. It follows the same layout as
     * ResourceIdRange1583: values 52 apart are paired, not sorted.
     */
    public static final class ResourceIdRange1487 {
        @LayoutRes
        public static final int res1513 = 1513;
        @LayoutRes
        public static final int res1565 = 1565;
        @LayoutRes
        public static final int res1514 = 1514;
        @LayoutRes
        public static final int res1566 = 1566;
        @LayoutRes
        public static final int res1515 = 1515;
        @LayoutRes
        public static final int res1567 = 1567;
        @LayoutRes
        public static final int res1516 = 1516;
        @LayoutRes
        public static final int res1568 = 1568;
        @LayoutRes
        public static final int res1517 = 1517;
        @LayoutRes
        public static final int res1569 = 1569;
        @LayoutRes
        public static final int res1518 = 1518;
        @LayoutRes
        public static final int res1570 = 1570;
        @LayoutRes
        public static final int res1519 = 1519;
        @LayoutRes
        public static final int res1571 = 1571;
        @LayoutRes
        public static final int res1520 = 1520;
        @LayoutRes
        public static final int res1572 = 1572;
        @LayoutRes
        public static final int res1521 = 1521;
        @LayoutRes
        public static final int res1573 = 1573;
        @LayoutRes
        public static final int res1522 = 1522;
        @LayoutRes
        public static final int res1574 = 1574;
        @LayoutRes
        public static final int res1523 = 1523;
        @LayoutRes
        public static final int res1575 = 1575;
        @LayoutRes
        public static final int res1524 = 1524;
        @LayoutRes
        public static final int res1576 = 1576;
        @LayoutRes
        public static final int res1525 = 1525;
        @LayoutRes
        public static final int res1577 = 1577;
        @LayoutRes
        public static final int res1526 = 1526;
        @LayoutRes
        public static final int res1578 = 1578;
        @LayoutRes
        public static final int res1527 = 1527;
        @LayoutRes
        public static final int res1579 = 1579;
        @LayoutRes
        public static final int res1528 = 1528;
        @LayoutRes
        public static final int res1580 = 1580;
        @LayoutRes
        public static final int res1529 = 1529;
        @LayoutRes
        public static final int res1581 = 1581;
        @LayoutRes
        public static final int res1530 = 1530;
        @LayoutRes
        public static final int res1582 = 1582;
        /**
         * 1531 to 1538 are listed singly because adding 52 would give 1583 to 1590. Those numbers
         * fall outside this class and belong to ResourceIdRange1583.
         */
        @LayoutRes
        public static final int res1531 = 1531;
        @LayoutRes
        public static final int res1532 = 1532;
        @LayoutRes
        public static final int res1533 = 1533;
        @LayoutRes
        public static final int res1534 = 1534;
        @LayoutRes
        public static final int res1535 = 1535;
        @LayoutRes
        public static final int res1536 = 1536;
        @LayoutRes
        public static final int res1537 = 1537;
        @LayoutRes
        public static final int res1538 = 1538;
        /**
         * The pairs resume at the bottom of the range, with 1487 next to 1539. They run up to 1512
         * and 1564.
         */
        @LayoutRes
        public static final int res1487 = 1487;
        @LayoutRes
        public static final int res1539 = 1539;
        @LayoutRes
        public static final int res1488 = 1488;
        @LayoutRes
        public static final int res1540 = 1540;
        @LayoutRes
        public static final int res1489 = 1489;
        @LayoutRes
        public static final int res1541 = 1541;
        @LayoutRes
        public static final int res1490 = 1490;
        @LayoutRes
        public static final int res1542 = 1542;
        @LayoutRes
        public static final int res1491 = 1491;
        @LayoutRes
        public static final int res1543 = 1543;
        @LayoutRes
        public static final int res1492 = 1492;
        @LayoutRes
        public static final int res1544 = 1544;
        @LayoutRes
        public static final int res1493 = 1493;
        @LayoutRes
        public static final int res1545 = 1545;
        @LayoutRes
        public static final int res1494 = 1494;
        @LayoutRes
        public static final int res1546 = 1546;
        @LayoutRes
        public static final int res1495 = 1495;
        @LayoutRes
        public static final int res1547 = 1547;
        @LayoutRes
        public static final int res1496 = 1496;
        @LayoutRes
        public static final int res1548 = 1548;
        @LayoutRes
        public static final int res1497 = 1497;
        @LayoutRes
        public static final int res1549 = 1549;
        @LayoutRes
        public static final int res1498 = 1498;
        @LayoutRes
        public static final int res1550 = 1550;
        @LayoutRes
        public static final int res1499 = 1499;
        @LayoutRes
        public static final int res1551 = 1551;
        @LayoutRes
        public static final int res1500 = 1500;
        @LayoutRes
        public static final int res1552 = 1552;
        @LayoutRes
        public static final int res1501 = 1501;
        @LayoutRes
        public static final int res1553 = 1553;
        @LayoutRes
        public static final int res1502 = 1502;
        @LayoutRes
        public static final int res1554 = 1554;
        @LayoutRes
        public static final int res1503 = 1503;
        @LayoutRes
        public static final int res1555 = 1555;
        @LayoutRes
        public static final int res1504 = 1504;
        @LayoutRes
        public static final int res1556 = 1556;
        @LayoutRes
        public static final int res1505 = 1505;
        @LayoutRes
        public static final int res1557 = 1557;
        @LayoutRes
        public static final int res1506 = 1506;
        @LayoutRes
        public static final int res1558 = 1558;
        @LayoutRes
        public static final int res1507 = 1507;
        @LayoutRes
        public static final int res1559 = 1559;
        @LayoutRes
        public static final int res1508 = 1508;
        @LayoutRes
        public static final int res1560 = 1560;
        @LayoutRes
        public static final int res1509 = 1509;
        @LayoutRes
        public static final int res1561 = 1561;
        @LayoutRes
        public static final int res1510 = 1510;
        @LayoutRes
        public static final int res1562 = 1562;
        @LayoutRes
        public static final int res1511 = 1511;
        @LayoutRes
        public static final int res1563 = 1563;
        @LayoutRes
        public static final int res1512 = 1512;
        @LayoutRes
        public static final int res1564 = 1564;
    }

    /**
     * This class holds 1471 to 1486 inclusive, 16 values, declared in plain ascending order. It
     * fills the gap between the top of ResourceIdRange1202 (1470) and the bottom of
     * ResourceIdRange1487 (1487). Adding a value at either end would therefore clash with a
     * neighbouring class.
     */
    public static final class ResourceIdRange1471 {
        @InterpolatorRes
        public static final int res1471 = 1471;
        @InterpolatorRes
        public static final int res1472 = 1472;
        @InterpolatorRes
        public static final int res1473 = 1473;
        @InterpolatorRes
        public static final int res1474 = 1474;
        @InterpolatorRes
        public static final int res1475 = 1475;
        @InterpolatorRes
        public static final int res1476 = 1476;
        @InterpolatorRes
        public static final int res1477 = 1477;
        @InterpolatorRes
        public static final int res1478 = 1478;
        @InterpolatorRes
        public static final int res1479 = 1479;
        @InterpolatorRes
        public static final int res1480 = 1480;
        @InterpolatorRes
        public static final int res1481 = 1481;
        @InterpolatorRes
        public static final int res1482 = 1482;
        @InterpolatorRes
        public static final int res1483 = 1483;
        @InterpolatorRes
        public static final int res1484 = 1484;
        @InterpolatorRes
        public static final int res1485 = 1485;
        @InterpolatorRes
        public static final int res1486 = 1486;
    }

    /**
     * This class holds 1202 to 1470 inclusive, 269 values, and is the lowest of the four ranges.
     * Fields are grouped in runs whose values step by 52, not in numeric order.
     */
    public static final class ResourceIdRange1202 {
        @IdRes
        public static final int res1228 = 1228;
        @IdRes
        public static final int res1280 = 1280;
        @IdRes
        public static final int res1332 = 1332;
        @IdRes
        public static final int res1384 = 1384;
        @IdRes
        public static final int res1436 = 1436;
        @IdRes
        public static final int res1229 = 1229;
        @IdRes
        public static final int res1281 = 1281;
        @IdRes
        public static final int res1333 = 1333;
        @IdRes
        public static final int res1385 = 1385;
        @IdRes
        public static final int res1437 = 1437;
        @IdRes
        public static final int res1230 = 1230;
        @IdRes
        public static final int res1282 = 1282;
        @IdRes
        public static final int res1334 = 1334;
        @IdRes
        public static final int res1386 = 1386;
        @IdRes
        public static final int res1438 = 1438;
        @IdRes
        public static final int res1231 = 1231;
        @IdRes
        public static final int res1283 = 1283;
        @IdRes
        public static final int res1335 = 1335;
        @IdRes
        public static final int res1387 = 1387;
        @IdRes
        public static final int res1439 = 1439;
        @IdRes
        public static final int res1232 = 1232;
        @IdRes
        public static final int res1284 = 1284;
        @IdRes
        public static final int res1336 = 1336;
        @IdRes
        public static final int res1388 = 1388;
        @IdRes
        public static final int res1440 = 1440;
        @IdRes
        public static final int res1233 = 1233;
        @IdRes
        public static final int res1285 = 1285;
        @IdRes
        public static final int res1337 = 1337;
        @IdRes
        public static final int res1389 = 1389;
        @IdRes
        public static final int res1441 = 1441;
        @IdRes
        public static final int res1234 = 1234;
        @IdRes
        public static final int res1286 = 1286;
        @IdRes
        public static final int res1338 = 1338;
        @IdRes
        public static final int res1390 = 1390;
        @IdRes
        public static final int res1442 = 1442;
        @IdRes
        public static final int res1235 = 1235;
        @IdRes
        public static final int res1287 = 1287;
        @IdRes
        public static final int res1339 = 1339;
        @IdRes
        public static final int res1391 = 1391;
        @IdRes
        public static final int res1443 = 1443;
        @IdRes
        public static final int res1236 = 1236;
        @IdRes
        public static final int res1288 = 1288;
        @IdRes
        public static final int res1340 = 1340;
        @IdRes
        public static final int res1392 = 1392;
        @IdRes
        public static final int res1444 = 1444;
        @IdRes
        public static final int res1237 = 1237;
        @IdRes
        public static final int res1289 = 1289;
        @IdRes
        public static final int res1341 = 1341;
        @IdRes
        public static final int res1393 = 1393;
        @IdRes
        public static final int res1445 = 1445;
        @IdRes
        public static final int res1238 = 1238;
        @IdRes
        public static final int res1290 = 1290;
        @IdRes
        public static final int res1342 = 1342;
        @IdRes
        public static final int res1394 = 1394;
        @IdRes
        public static final int res1446 = 1446;
        @IdRes
        public static final int res1239 = 1239;
        @IdRes
        public static final int res1291 = 1291;
        @IdRes
        public static final int res1343 = 1343;
        @IdRes
        public static final int res1395 = 1395;
        @IdRes
        public static final int res1447 = 1447;
        @IdRes
        public static final int res1240 = 1240;
        @IdRes
        public static final int res1292 = 1292;
        @IdRes
        public static final int res1344 = 1344;
        @IdRes
        public static final int res1396 = 1396;
        @IdRes
        public static final int res1448 = 1448;
        @IdRes
        public static final int res1241 = 1241;
        @IdRes
        public static final int res1293 = 1293;
        @IdRes
        public static final int res1345 = 1345;
        @IdRes
        public static final int res1397 = 1397;
        @IdRes
        public static final int res1449 = 1449;
        @IdRes
        public static final int res1242 = 1242;
        @IdRes
        public static final int res1294 = 1294;
        @IdRes
        public static final int res1346 = 1346;
        @IdRes
        public static final int res1398 = 1398;
        @IdRes
        public static final int res1450 = 1450;
        @IdRes
        public static final int res1243 = 1243;
        @IdRes
        public static final int res1295 = 1295;
        @IdRes
        public static final int res1347 = 1347;
        @IdRes
        public static final int res1399 = 1399;
        @IdRes
        public static final int res1451 = 1451;
        @IdRes
        public static final int res1244 = 1244;
        @IdRes
        public static final int res1296 = 1296;
        @IdRes
        public static final int res1348 = 1348;
        @IdRes
        public static final int res1400 = 1400;
        @IdRes
        public static final int res1452 = 1452;
        @IdRes
        public static final int res1245 = 1245;
        @IdRes
        public static final int res1297 = 1297;
        @IdRes
        public static final int res1349 = 1349;
        @IdRes
        public static final int res1401 = 1401;
        @IdRes
        public static final int res1453 = 1453;
        @IdRes
        public static final int res1246 = 1246;
        @IdRes
        public static final int res1298 = 1298;
        @IdRes
        public static final int res1350 = 1350;
        @IdRes
        public static final int res1402 = 1402;
        @IdRes
        public static final int res1454 = 1454;
        @IdRes
        public static final int res1247 = 1247;
        @IdRes
        public static final int res1299 = 1299;
        @IdRes
        public static final int res1351 = 1351;
        @IdRes
        public static final int res1403 = 1403;
        @IdRes
        public static final int res1455 = 1455;
        @IdRes
        public static final int res1248 = 1248;
        @IdRes
        public static final int res1300 = 1300;
        @IdRes
        public static final int res1352 = 1352;
        @IdRes
        public static final int res1404 = 1404;
        @IdRes
        public static final int res1456 = 1456;
        @IdRes
        public static final int res1249 = 1249;
        @IdRes
        public static final int res1301 = 1301;
        @IdRes
        public static final int res1353 = 1353;
        @IdRes
        public static final int res1405 = 1405;
        @IdRes
        public static final int res1457 = 1457;
        @IdRes
        public static final int res1250 = 1250;
        @IdRes
        public static final int res1302 = 1302;
        @IdRes
        public static final int res1354 = 1354;
        @IdRes
        public static final int res1406 = 1406;
        @IdRes
        public static final int res1458 = 1458;
        @IdRes
        public static final int res1251 = 1251;
        @IdRes
        public static final int res1303 = 1303;
        @IdRes
        public static final int res1355 = 1355;
        @IdRes
        public static final int res1407 = 1407;
        @IdRes
        public static final int res1459 = 1459;
        @IdRes
        public static final int res1252 = 1252;
        @IdRes
        public static final int res1304 = 1304;
        @IdRes
        public static final int res1356 = 1356;
        @IdRes
        public static final int res1408 = 1408;
        @IdRes
        public static final int res1460 = 1460;
        @IdRes
        public static final int res1253 = 1253;
        @IdRes
        public static final int res1305 = 1305;
        @IdRes
        public static final int res1357 = 1357;
        @IdRes
        public static final int res1409 = 1409;
        @IdRes
        public static final int res1461 = 1461;
        /**
         * From 1202 to 1210 each run has six values, because the sixth value still fits below the
         * class's top of 1470. For example, 1202 + 5 × 52 = 1462, and 1210 + 5 × 52 = 1470.
         */
        @IdRes
        public static final int res1202 = 1202;
        @IdRes
        public static final int res1254 = 1254;
        @IdRes
        public static final int res1306 = 1306;
        @IdRes
        public static final int res1358 = 1358;
        @IdRes
        public static final int res1410 = 1410;
        @IdRes
        public static final int res1462 = 1462;
        @IdRes
        public static final int res1203 = 1203;
        @IdRes
        public static final int res1255 = 1255;
        @IdRes
        public static final int res1307 = 1307;
        @IdRes
        public static final int res1359 = 1359;
        @IdRes
        public static final int res1411 = 1411;
        @IdRes
        public static final int res1463 = 1463;
        @IdRes
        public static final int res1204 = 1204;
        @IdRes
        public static final int res1256 = 1256;
        @IdRes
        public static final int res1308 = 1308;
        @IdRes
        public static final int res1360 = 1360;
        @IdRes
        public static final int res1412 = 1412;
        @IdRes
        public static final int res1464 = 1464;
        @IdRes
        public static final int res1205 = 1205;
        @IdRes
        public static final int res1257 = 1257;
        @IdRes
        public static final int res1309 = 1309;
        @IdRes
        public static final int res1361 = 1361;
        @IdRes
        public static final int res1413 = 1413;
        @IdRes
        public static final int res1465 = 1465;
        @IdRes
        public static final int res1206 = 1206;
        @IdRes
        public static final int res1258 = 1258;
        @IdRes
        public static final int res1310 = 1310;
        @IdRes
        public static final int res1362 = 1362;
        @IdRes
        public static final int res1414 = 1414;
        @IdRes
        public static final int res1466 = 1466;
        @IdRes
        public static final int res1207 = 1207;
        @IdRes
        public static final int res1259 = 1259;
        @IdRes
        public static final int res1311 = 1311;
        @IdRes
        public static final int res1363 = 1363;
        @IdRes
        public static final int res1415 = 1415;
        @IdRes
        public static final int res1467 = 1467;
        @IdRes
        public static final int res1208 = 1208;
        @IdRes
        public static final int res1260 = 1260;
        @IdRes
        public static final int res1312 = 1312;
        @IdRes
        public static final int res1364 = 1364;
        @IdRes
        public static final int res1416 = 1416;
        @IdRes
        public static final int res1468 = 1468;
        @IdRes
        public static final int res1209 = 1209;
        @IdRes
        public static final int res1261 = 1261;
        @IdRes
        public static final int res1313 = 1313;
        @IdRes
        public static final int res1365 = 1365;
        @IdRes
        public static final int res1417 = 1417;
        @IdRes
        public static final int res1469 = 1469;
        @IdRes
        public static final int res1210 = 1210;
        @IdRes
        public static final int res1262 = 1262;
        @IdRes
        public static final int res1314 = 1314;
        @IdRes
        public static final int res1366 = 1366;
        @IdRes
        public static final int res1418 = 1418;
        @IdRes
        public static final int res1470 = 1470;
        /**
         * From 1211 on, runs drop back to five values. A sixth value would be 1211 + 5 × 52 =
         * 1471, which is the first value of ResourceIdRange1471. The last run, starting at 1227,
         * ends at 1435.
         */
        @IdRes
        public static final int res1211 = 1211;
        @IdRes
        public static final int res1263 = 1263;
        @IdRes
        public static final int res1315 = 1315;
        @IdRes
        public static final int res1367 = 1367;
        @IdRes
        public static final int res1419 = 1419;
        @IdRes
        public static final int res1212 = 1212;
        @IdRes
        public static final int res1264 = 1264;
        @IdRes
        public static final int res1316 = 1316;
        @IdRes
        public static final int res1368 = 1368;
        @IdRes
        public static final int res1420 = 1420;
        @IdRes
        public static final int res1213 = 1213;
        @IdRes
        public static final int res1265 = 1265;
        @IdRes
        public static final int res1317 = 1317;
        @IdRes
        public static final int res1369 = 1369;
        @IdRes
        public static final int res1421 = 1421;
        @IdRes
        public static final int res1214 = 1214;
        @IdRes
        public static final int res1266 = 1266;
        @IdRes
        public static final int res1318 = 1318;
        @IdRes
        public static final int res1370 = 1370;
        @IdRes
        public static final int res1422 = 1422;
        @IdRes
        public static final int res1215 = 1215;
        @IdRes
        public static final int res1267 = 1267;
        @IdRes
        public static final int res1319 = 1319;
        @IdRes
        public static final int res1371 = 1371;
        @IdRes
        public static final int res1423 = 1423;
        @IdRes
        public static final int res1216 = 1216;
        @IdRes
        public static final int res1268 = 1268;
        @IdRes
        public static final int res1320 = 1320;
        @IdRes
        public static final int res1372 = 1372;
        @IdRes
        public static final int res1424 = 1424;
        @IdRes
        public static final int res1217 = 1217;
        @IdRes
        public static final int res1269 = 1269;
        @IdRes
        public static final int res1321 = 1321;
        @IdRes
        public static final int res1373 = 1373;
        @IdRes
        public static final int res1425 = 1425;
        @IdRes
        public static final int res1218 = 1218;
        @IdRes
        public static final int res1270 = 1270;
        @IdRes
        public static final int res1322 = 1322;
        @IdRes
        public static final int res1374 = 1374;
        @IdRes
        public static final int res1426 = 1426;
        @IdRes
        public static final int res1219 = 1219;
        @IdRes
        public static final int res1271 = 1271;
        @IdRes
        public static final int res1323 = 1323;
        @IdRes
        public static final int res1375 = 1375;
        @IdRes
        public static final int res1427 = 1427;
        @IdRes
        public static final int res1220 = 1220;
        @IdRes
        public static final int res1272 = 1272;
        @IdRes
        public static final int res1324 = 1324;
        @IdRes
        public static final int res1376 = 1376;
        @IdRes
        public static final int res1428 = 1428;
        @IdRes
        public static final int res1221 = 1221;
        @IdRes
        public static final int res1273 = 1273;
        @IdRes
        public static final int res1325 = 1325;
        @IdRes
        public static final int res1377 = 1377;
        @IdRes
        public static final int res1429 = 1429;
        @IdRes
        public static final int res1222 = 1222;
        @IdRes
        public static final int res1274 = 1274;
        @IdRes
        public static final int res1326 = 1326;
        @IdRes
        public static final int res1378 = 1378;
        @IdRes
        public static final int res1430 = 1430;
        @IdRes
        public static final int res1223 = 1223;
        @IdRes
        public static final int res1275 = 1275;
        @IdRes
        public static final int res1327 = 1327;
        @IdRes
        public static final int res1379 = 1379;
        @IdRes
        public static final int res1431 = 1431;
        @IdRes
        public static final int res1224 = 1224;
        @IdRes
        public static final int res1276 = 1276;
        @IdRes
        public static final int res1328 = 1328;
        @IdRes
        public static final int res1380 = 1380;
        @IdRes
        public static final int res1432 = 1432;
        @IdRes
        public static final int res1225 = 1225;
        @IdRes
        public static final int res1277 = 1277;
        @IdRes
        public static final int res1329 = 1329;
        @IdRes
        public static final int res1381 = 1381;
        @IdRes
        public static final int res1433 = 1433;
        @IdRes
        public static final int res1226 = 1226;
        @IdRes
        public static final int res1278 = 1278;
        @IdRes
        public static final int res1330 = 1330;
        @IdRes
        public static final int res1382 = 1382;
        @IdRes
        public static final int res1434 = 1434;
        @IdRes
        public static final int res1227 = 1227;
        @IdRes
        public static final int res1279 = 1279;
        @IdRes
        public static final int res1331 = 1331;
        @IdRes
        public static final int res1383 = 1383;
        /**
         * 1435 is the last field declared in this class but not its highest value. The highest
         * value is 1470, declared earlier with the six-value runs.
         */
        @IdRes
        public static final int res1435 = 1435;
    }
}
