package app.codes;

import d.b.b0;
import d.b.d0;
import d.b.t0;
import d.b.x_2;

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
        @t0
        public static final int res1609 = 1609;
        @t0
        public static final int res1661 = 1661;
        @t0
        public static final int res1610 = 1610;
        @t0
        public static final int res1662 = 1662;
        @t0
        public static final int res1611 = 1611;
        @t0
        public static final int res1663 = 1663;
        @t0
        public static final int res1612 = 1612;
        @t0
        public static final int res1664 = 1664;
        @t0
        public static final int res1613 = 1613;
        @t0
        public static final int res1665 = 1665;
        @t0
        public static final int res1614 = 1614;
        @t0
        public static final int res1666 = 1666;
        @t0
        public static final int res1615 = 1615;
        @t0
        public static final int res1667 = 1667;
        @t0
        public static final int res1616 = 1616;
        @t0
        public static final int res1668 = 1668;
        @t0
        public static final int res1617 = 1617;
        @t0
        public static final int res1669 = 1669;
        @t0
        public static final int res1618 = 1618;
        @t0
        public static final int res1670 = 1670;
        @t0
        public static final int res1619 = 1619;
        @t0
        public static final int res1671 = 1671;
        @t0
        public static final int res1620 = 1620;
        @t0
        public static final int res1672 = 1672;
        @t0
        public static final int res1621 = 1621;
        @t0
        public static final int res1673 = 1673;
        @t0
        public static final int res1622 = 1622;
        @t0
        public static final int res1674 = 1674;
        @t0
        public static final int res1623 = 1623;
        @t0
        public static final int res1675 = 1675;
        @t0
        public static final int res1624 = 1624;
        @t0
        public static final int res1676 = 1676;
        @t0
        public static final int res1625 = 1625;
        @t0
        public static final int res1677 = 1677;
        @t0
        public static final int res1626 = 1626;
        @t0
        public static final int res1678 = 1678;
        @t0
        public static final int res1627 = 1627;
        @t0
        public static final int res1679 = 1679;
        @t0
        public static final int res1628 = 1628;
        @t0
        public static final int res1680 = 1680;
        @t0
        public static final int res1629 = 1629;
        @t0
        public static final int res1681 = 1681;
        @t0
        public static final int res1630 = 1630;
        @t0
        public static final int res1682 = 1682;
        @t0
        public static final int res1631 = 1631;
        @t0
        public static final int res1683 = 1683;
        @t0
        public static final int res1632 = 1632;
        @t0
        public static final int res1684 = 1684;
        /**
         * 1633 and 1634 stand alone because their partners, 1685 and 1686, would lie past the top
         * of this range.
         */
        @t0
        public static final int res1633 = 1633;
        @t0
        public static final int res1634 = 1634;
        /**
         * From here the pairs start again at the bottom of the range, with 1583 next to 1635 (1583
         * + 52). They run up to 1608 and 1660, so every value from 1583 to 1684 appears exactly
         * once.
         */
        @t0
        public static final int res1583 = 1583;
        @t0
        public static final int res1635 = 1635;
        @t0
        public static final int res1584 = 1584;
        @t0
        public static final int res1636 = 1636;
        @t0
        public static final int res1585 = 1585;
        @t0
        public static final int res1637 = 1637;
        @t0
        public static final int res1586 = 1586;
        @t0
        public static final int res1638 = 1638;
        @t0
        public static final int res1587 = 1587;
        @t0
        public static final int res1639 = 1639;
        @t0
        public static final int res1588 = 1588;
        @t0
        public static final int res1640 = 1640;
        @t0
        public static final int res1589 = 1589;
        @t0
        public static final int res1641 = 1641;
        @t0
        public static final int res1590 = 1590;
        @t0
        public static final int res1642 = 1642;
        @t0
        public static final int res1591 = 1591;
        @t0
        public static final int res1643 = 1643;
        @t0
        public static final int res1592 = 1592;
        @t0
        public static final int res1644 = 1644;
        @t0
        public static final int res1593 = 1593;
        @t0
        public static final int res1645 = 1645;
        @t0
        public static final int res1594 = 1594;
        @t0
        public static final int res1646 = 1646;
        @t0
        public static final int res1595 = 1595;
        @t0
        public static final int res1647 = 1647;
        @t0
        public static final int res1596 = 1596;
        @t0
        public static final int res1648 = 1648;
        @t0
        public static final int res1597 = 1597;
        @t0
        public static final int res1649 = 1649;
        @t0
        public static final int res1598 = 1598;
        @t0
        public static final int res1650 = 1650;
        @t0
        public static final int res1599 = 1599;
        @t0
        public static final int res1651 = 1651;
        @t0
        public static final int res1600 = 1600;
        @t0
        public static final int res1652 = 1652;
        @t0
        public static final int res1601 = 1601;
        @t0
        public static final int res1653 = 1653;
        @t0
        public static final int res1602 = 1602;
        @t0
        public static final int res1654 = 1654;
        @t0
        public static final int res1603 = 1603;
        @t0
        public static final int res1655 = 1655;
        @t0
        public static final int res1604 = 1604;
        @t0
        public static final int res1656 = 1656;
        @t0
        public static final int res1605 = 1605;
        @t0
        public static final int res1657 = 1657;
        @t0
        public static final int res1606 = 1606;
        @t0
        public static final int res1658 = 1658;
        @t0
        public static final int res1607 = 1607;
        @t0
        public static final int res1659 = 1659;
        @t0
        public static final int res1608 = 1608;
        @t0
        public static final int res1660 = 1660;
    }

    /**
     * This class holds 1487 to 1582 inclusive, 96 values. It follows the same layout as
     * ResourceIdRange1583: values 52 apart are paired, not sorted.
     */
    public static final class ResourceIdRange1487 {
        @d0
        public static final int res1513 = 1513;
        @d0
        public static final int res1565 = 1565;
        @d0
        public static final int res1514 = 1514;
        @d0
        public static final int res1566 = 1566;
        @d0
        public static final int res1515 = 1515;
        @d0
        public static final int res1567 = 1567;
        @d0
        public static final int res1516 = 1516;
        @d0
        public static final int res1568 = 1568;
        @d0
        public static final int res1517 = 1517;
        @d0
        public static final int res1569 = 1569;
        @d0
        public static final int res1518 = 1518;
        @d0
        public static final int res1570 = 1570;
        @d0
        public static final int res1519 = 1519;
        @d0
        public static final int res1571 = 1571;
        @d0
        public static final int res1520 = 1520;
        @d0
        public static final int res1572 = 1572;
        @d0
        public static final int res1521 = 1521;
        @d0
        public static final int res1573 = 1573;
        @d0
        public static final int res1522 = 1522;
        @d0
        public static final int res1574 = 1574;
        @d0
        public static final int res1523 = 1523;
        @d0
        public static final int res1575 = 1575;
        @d0
        public static final int res1524 = 1524;
        @d0
        public static final int res1576 = 1576;
        @d0
        public static final int res1525 = 1525;
        @d0
        public static final int res1577 = 1577;
        @d0
        public static final int res1526 = 1526;
        @d0
        public static final int res1578 = 1578;
        @d0
        public static final int res1527 = 1527;
        @d0
        public static final int res1579 = 1579;
        @d0
        public static final int res1528 = 1528;
        @d0
        public static final int res1580 = 1580;
        @d0
        public static final int res1529 = 1529;
        @d0
        public static final int res1581 = 1581;
        @d0
        public static final int res1530 = 1530;
        @d0
        public static final int res1582 = 1582;
        /**
         * 1531 to 1538 are listed singly because adding 52 would give 1583 to 1590. Those numbers
         * fall outside this class and belong to ResourceIdRange1583.
         */
        @d0
        public static final int res1531 = 1531;
        @d0
        public static final int res1532 = 1532;
        @d0
        public static final int res1533 = 1533;
        @d0
        public static final int res1534 = 1534;
        @d0
        public static final int res1535 = 1535;
        @d0
        public static final int res1536 = 1536;
        @d0
        public static final int res1537 = 1537;
        @d0
        public static final int res1538 = 1538;
        /**
         * The pairs resume at the bottom of the range, with 1487 next to 1539. They run up to 1512
         * and 1564.
         */
        @d0
        public static final int res1487 = 1487;
        @d0
        public static final int res1539 = 1539;
        @d0
        public static final int res1488 = 1488;
        @d0
        public static final int res1540 = 1540;
        @d0
        public static final int res1489 = 1489;
        @d0
        public static final int res1541 = 1541;
        @d0
        public static final int res1490 = 1490;
        @d0
        public static final int res1542 = 1542;
        @d0
        public static final int res1491 = 1491;
        @d0
        public static final int res1543 = 1543;
        @d0
        public static final int res1492 = 1492;
        @d0
        public static final int res1544 = 1544;
        @d0
        public static final int res1493 = 1493;
        @d0
        public static final int res1545 = 1545;
        @d0
        public static final int res1494 = 1494;
        @d0
        public static final int res1546 = 1546;
        @d0
        public static final int res1495 = 1495;
        @d0
        public static final int res1547 = 1547;
        @d0
        public static final int res1496 = 1496;
        @d0
        public static final int res1548 = 1548;
        @d0
        public static final int res1497 = 1497;
        @d0
        public static final int res1549 = 1549;
        @d0
        public static final int res1498 = 1498;
        @d0
        public static final int res1550 = 1550;
        @d0
        public static final int res1499 = 1499;
        @d0
        public static final int res1551 = 1551;
        @d0
        public static final int res1500 = 1500;
        @d0
        public static final int res1552 = 1552;
        @d0
        public static final int res1501 = 1501;
        @d0
        public static final int res1553 = 1553;
        @d0
        public static final int res1502 = 1502;
        @d0
        public static final int res1554 = 1554;
        @d0
        public static final int res1503 = 1503;
        @d0
        public static final int res1555 = 1555;
        @d0
        public static final int res1504 = 1504;
        @d0
        public static final int res1556 = 1556;
        @d0
        public static final int res1505 = 1505;
        @d0
        public static final int res1557 = 1557;
        @d0
        public static final int res1506 = 1506;
        @d0
        public static final int res1558 = 1558;
        @d0
        public static final int res1507 = 1507;
        @d0
        public static final int res1559 = 1559;
        @d0
        public static final int res1508 = 1508;
        @d0
        public static final int res1560 = 1560;
        @d0
        public static final int res1509 = 1509;
        @d0
        public static final int res1561 = 1561;
        @d0
        public static final int res1510 = 1510;
        @d0
        public static final int res1562 = 1562;
        @d0
        public static final int res1511 = 1511;
        @d0
        public static final int res1563 = 1563;
        @d0
        public static final int res1512 = 1512;
        @d0
        public static final int res1564 = 1564;
    }

    /**
     * This class holds 1471 to 1486 inclusive, 16 values, declared in plain ascending order. It
     * fills the gap between the top of ResourceIdRange1202 (1470) and the bottom of
     * ResourceIdRange1487 (1487). Adding a value at either end would therefore clash with a
     * neighbouring class.
     */
    public static final class ResourceIdRange1471 {
        @b0
        public static final int res1471 = 1471;
        @b0
        public static final int res1472 = 1472;
        @b0
        public static final int res1473 = 1473;
        @b0
        public static final int res1474 = 1474;
        @b0
        public static final int res1475 = 1475;
        @b0
        public static final int res1476 = 1476;
        @b0
        public static final int res1477 = 1477;
        @b0
        public static final int res1478 = 1478;
        @b0
        public static final int res1479 = 1479;
        @b0
        public static final int res1480 = 1480;
        @b0
        public static final int res1481 = 1481;
        @b0
        public static final int res1482 = 1482;
        @b0
        public static final int res1483 = 1483;
        @b0
        public static final int res1484 = 1484;
        @b0
        public static final int res1485 = 1485;
        @b0
        public static final int res1486 = 1486;
    }

    /**
     * This class holds 1202 to 1470 inclusive, 269 values, and is the lowest of the four ranges.
     * Fields are grouped in runs whose values step by 52, not in numeric order.
     */
    public static final class ResourceIdRange1202 {
        @x_2
        public static final int res1228 = 1228;
        @x_2
        public static final int res1280 = 1280;
        @x_2
        public static final int res1332 = 1332;
        @x_2
        public static final int res1384 = 1384;
        @x_2
        public static final int res1436 = 1436;
        @x_2
        public static final int res1229 = 1229;
        @x_2
        public static final int res1281 = 1281;
        @x_2
        public static final int res1333 = 1333;
        @x_2
        public static final int res1385 = 1385;
        @x_2
        public static final int res1437 = 1437;
        @x_2
        public static final int res1230 = 1230;
        @x_2
        public static final int res1282 = 1282;
        @x_2
        public static final int res1334 = 1334;
        @x_2
        public static final int res1386 = 1386;
        @x_2
        public static final int res1438 = 1438;
        @x_2
        public static final int res1231 = 1231;
        @x_2
        public static final int res1283 = 1283;
        @x_2
        public static final int res1335 = 1335;
        @x_2
        public static final int res1387 = 1387;
        @x_2
        public static final int res1439 = 1439;
        @x_2
        public static final int res1232 = 1232;
        @x_2
        public static final int res1284 = 1284;
        @x_2
        public static final int res1336 = 1336;
        @x_2
        public static final int res1388 = 1388;
        @x_2
        public static final int res1440 = 1440;
        @x_2
        public static final int res1233 = 1233;
        @x_2
        public static final int res1285 = 1285;
        @x_2
        public static final int res1337 = 1337;
        @x_2
        public static final int res1389 = 1389;
        @x_2
        public static final int res1441 = 1441;
        @x_2
        public static final int res1234 = 1234;
        @x_2
        public static final int res1286 = 1286;
        @x_2
        public static final int res1338 = 1338;
        @x_2
        public static final int res1390 = 1390;
        @x_2
        public static final int res1442 = 1442;
        @x_2
        public static final int res1235 = 1235;
        @x_2
        public static final int res1287 = 1287;
        @x_2
        public static final int res1339 = 1339;
        @x_2
        public static final int res1391 = 1391;
        @x_2
        public static final int res1443 = 1443;
        @x_2
        public static final int res1236 = 1236;
        @x_2
        public static final int res1288 = 1288;
        @x_2
        public static final int res1340 = 1340;
        @x_2
        public static final int res1392 = 1392;
        @x_2
        public static final int res1444 = 1444;
        @x_2
        public static final int res1237 = 1237;
        @x_2
        public static final int res1289 = 1289;
        @x_2
        public static final int res1341 = 1341;
        @x_2
        public static final int res1393 = 1393;
        @x_2
        public static final int res1445 = 1445;
        @x_2
        public static final int res1238 = 1238;
        @x_2
        public static final int res1290 = 1290;
        @x_2
        public static final int res1342 = 1342;
        @x_2
        public static final int res1394 = 1394;
        @x_2
        public static final int res1446 = 1446;
        @x_2
        public static final int res1239 = 1239;
        @x_2
        public static final int res1291 = 1291;
        @x_2
        public static final int res1343 = 1343;
        @x_2
        public static final int res1395 = 1395;
        @x_2
        public static final int res1447 = 1447;
        @x_2
        public static final int res1240 = 1240;
        @x_2
        public static final int res1292 = 1292;
        @x_2
        public static final int res1344 = 1344;
        @x_2
        public static final int res1396 = 1396;
        @x_2
        public static final int res1448 = 1448;
        @x_2
        public static final int res1241 = 1241;
        @x_2
        public static final int res1293 = 1293;
        @x_2
        public static final int res1345 = 1345;
        @x_2
        public static final int res1397 = 1397;
        @x_2
        public static final int res1449 = 1449;
        @x_2
        public static final int res1242 = 1242;
        @x_2
        public static final int res1294 = 1294;
        @x_2
        public static final int res1346 = 1346;
        @x_2
        public static final int res1398 = 1398;
        @x_2
        public static final int res1450 = 1450;
        @x_2
        public static final int res1243 = 1243;
        @x_2
        public static final int res1295 = 1295;
        @x_2
        public static final int res1347 = 1347;
        @x_2
        public static final int res1399 = 1399;
        @x_2
        public static final int res1451 = 1451;
        @x_2
        public static final int res1244 = 1244;
        @x_2
        public static final int res1296 = 1296;
        @x_2
        public static final int res1348 = 1348;
        @x_2
        public static final int res1400 = 1400;
        @x_2
        public static final int res1452 = 1452;
        @x_2
        public static final int res1245 = 1245;
        @x_2
        public static final int res1297 = 1297;
        @x_2
        public static final int res1349 = 1349;
        @x_2
        public static final int res1401 = 1401;
        @x_2
        public static final int res1453 = 1453;
        @x_2
        public static final int res1246 = 1246;
        @x_2
        public static final int res1298 = 1298;
        @x_2
        public static final int res1350 = 1350;
        @x_2
        public static final int res1402 = 1402;
        @x_2
        public static final int res1454 = 1454;
        @x_2
        public static final int res1247 = 1247;
        @x_2
        public static final int res1299 = 1299;
        @x_2
        public static final int res1351 = 1351;
        @x_2
        public static final int res1403 = 1403;
        @x_2
        public static final int res1455 = 1455;
        @x_2
        public static final int res1248 = 1248;
        @x_2
        public static final int res1300 = 1300;
        @x_2
        public static final int res1352 = 1352;
        @x_2
        public static final int res1404 = 1404;
        @x_2
        public static final int res1456 = 1456;
        @x_2
        public static final int res1249 = 1249;
        @x_2
        public static final int res1301 = 1301;
        @x_2
        public static final int res1353 = 1353;
        @x_2
        public static final int res1405 = 1405;
        @x_2
        public static final int res1457 = 1457;
        @x_2
        public static final int res1250 = 1250;
        @x_2
        public static final int res1302 = 1302;
        @x_2
        public static final int res1354 = 1354;
        @x_2
        public static final int res1406 = 1406;
        @x_2
        public static final int res1458 = 1458;
        @x_2
        public static final int res1251 = 1251;
        @x_2
        public static final int res1303 = 1303;
        @x_2
        public static final int res1355 = 1355;
        @x_2
        public static final int res1407 = 1407;
        @x_2
        public static final int res1459 = 1459;
        @x_2
        public static final int res1252 = 1252;
        @x_2
        public static final int res1304 = 1304;
        @x_2
        public static final int res1356 = 1356;
        @x_2
        public static final int res1408 = 1408;
        @x_2
        public static final int res1460 = 1460;
        @x_2
        public static final int res1253 = 1253;
        @x_2
        public static final int res1305 = 1305;
        @x_2
        public static final int res1357 = 1357;
        @x_2
        public static final int res1409 = 1409;
        @x_2
        public static final int res1461 = 1461;
        /**
         * From 1202 to 1210 each run has six values, because the sixth value still fits below the
         * class's top of 1470. For example, 1202 + 5 × 52 = 1462, and 1210 + 5 × 52 = 1470.
         */
        @x_2
        public static final int res1202 = 1202;
        @x_2
        public static final int res1254 = 1254;
        @x_2
        public static final int res1306 = 1306;
        @x_2
        public static final int res1358 = 1358;
        @x_2
        public static final int res1410 = 1410;
        @x_2
        public static final int res1462 = 1462;
        @x_2
        public static final int res1203 = 1203;
        @x_2
        public static final int res1255 = 1255;
        @x_2
        public static final int res1307 = 1307;
        @x_2
        public static final int res1359 = 1359;
        @x_2
        public static final int res1411 = 1411;
        @x_2
        public static final int res1463 = 1463;
        @x_2
        public static final int res1204 = 1204;
        @x_2
        public static final int res1256 = 1256;
        @x_2
        public static final int res1308 = 1308;
        @x_2
        public static final int res1360 = 1360;
        @x_2
        public static final int res1412 = 1412;
        @x_2
        public static final int res1464 = 1464;
        @x_2
        public static final int res1205 = 1205;
        @x_2
        public static final int res1257 = 1257;
        @x_2
        public static final int res1309 = 1309;
        @x_2
        public static final int res1361 = 1361;
        @x_2
        public static final int res1413 = 1413;
        @x_2
        public static final int res1465 = 1465;
        @x_2
        public static final int res1206 = 1206;
        @x_2
        public static final int res1258 = 1258;
        @x_2
        public static final int res1310 = 1310;
        @x_2
        public static final int res1362 = 1362;
        @x_2
        public static final int res1414 = 1414;
        @x_2
        public static final int res1466 = 1466;
        @x_2
        public static final int res1207 = 1207;
        @x_2
        public static final int res1259 = 1259;
        @x_2
        public static final int res1311 = 1311;
        @x_2
        public static final int res1363 = 1363;
        @x_2
        public static final int res1415 = 1415;
        @x_2
        public static final int res1467 = 1467;
        @x_2
        public static final int res1208 = 1208;
        @x_2
        public static final int res1260 = 1260;
        @x_2
        public static final int res1312 = 1312;
        @x_2
        public static final int res1364 = 1364;
        @x_2
        public static final int res1416 = 1416;
        @x_2
        public static final int res1468 = 1468;
        @x_2
        public static final int res1209 = 1209;
        @x_2
        public static final int res1261 = 1261;
        @x_2
        public static final int res1313 = 1313;
        @x_2
        public static final int res1365 = 1365;
        @x_2
        public static final int res1417 = 1417;
        @x_2
        public static final int res1469 = 1469;
        @x_2
        public static final int res1210 = 1210;
        @x_2
        public static final int res1262 = 1262;
        @x_2
        public static final int res1314 = 1314;
        @x_2
        public static final int res1366 = 1366;
        @x_2
        public static final int res1418 = 1418;
        @x_2
        public static final int res1470 = 1470;
        /**
         * From 1211 on, runs drop back to five values. A sixth value would be 1211 + 5 × 52 =
         * 1471, which is the first value of ResourceIdRange1471. The last run, starting at 1227,
         * ends at 1435.
         */
        @x_2
        public static final int res1211 = 1211;
        @x_2
        public static final int res1263 = 1263;
        @x_2
        public static final int res1315 = 1315;
        @x_2
        public static final int res1367 = 1367;
        @x_2
        public static final int res1419 = 1419;
        @x_2
        public static final int res1212 = 1212;
        @x_2
        public static final int res1264 = 1264;
        @x_2
        public static final int res1316 = 1316;
        @x_2
        public static final int res1368 = 1368;
        @x_2
        public static final int res1420 = 1420;
        @x_2
        public static final int res1213 = 1213;
        @x_2
        public static final int res1265 = 1265;
        @x_2
        public static final int res1317 = 1317;
        @x_2
        public static final int res1369 = 1369;
        @x_2
        public static final int res1421 = 1421;
        @x_2
        public static final int res1214 = 1214;
        @x_2
        public static final int res1266 = 1266;
        @x_2
        public static final int res1318 = 1318;
        @x_2
        public static final int res1370 = 1370;
        @x_2
        public static final int res1422 = 1422;
        @x_2
        public static final int res1215 = 1215;
        @x_2
        public static final int res1267 = 1267;
        @x_2
        public static final int res1319 = 1319;
        @x_2
        public static final int res1371 = 1371;
        @x_2
        public static final int res1423 = 1423;
        @x_2
        public static final int res1216 = 1216;
        @x_2
        public static final int res1268 = 1268;
        @x_2
        public static final int res1320 = 1320;
        @x_2
        public static final int res1372 = 1372;
        @x_2
        public static final int res1424 = 1424;
        @x_2
        public static final int res1217 = 1217;
        @x_2
        public static final int res1269 = 1269;
        @x_2
        public static final int res1321 = 1321;
        @x_2
        public static final int res1373 = 1373;
        @x_2
        public static final int res1425 = 1425;
        @x_2
        public static final int res1218 = 1218;
        @x_2
        public static final int res1270 = 1270;
        @x_2
        public static final int res1322 = 1322;
        @x_2
        public static final int res1374 = 1374;
        @x_2
        public static final int res1426 = 1426;
        @x_2
        public static final int res1219 = 1219;
        @x_2
        public static final int res1271 = 1271;
        @x_2
        public static final int res1323 = 1323;
        @x_2
        public static final int res1375 = 1375;
        @x_2
        public static final int res1427 = 1427;
        @x_2
        public static final int res1220 = 1220;
        @x_2
        public static final int res1272 = 1272;
        @x_2
        public static final int res1324 = 1324;
        @x_2
        public static final int res1376 = 1376;
        @x_2
        public static final int res1428 = 1428;
        @x_2
        public static final int res1221 = 1221;
        @x_2
        public static final int res1273 = 1273;
        @x_2
        public static final int res1325 = 1325;
        @x_2
        public static final int res1377 = 1377;
        @x_2
        public static final int res1429 = 1429;
        @x_2
        public static final int res1222 = 1222;
        @x_2
        public static final int res1274 = 1274;
        @x_2
        public static final int res1326 = 1326;
        @x_2
        public static final int res1378 = 1378;
        @x_2
        public static final int res1430 = 1430;
        @x_2
        public static final int res1223 = 1223;
        @x_2
        public static final int res1275 = 1275;
        @x_2
        public static final int res1327 = 1327;
        @x_2
        public static final int res1379 = 1379;
        @x_2
        public static final int res1431 = 1431;
        @x_2
        public static final int res1224 = 1224;
        @x_2
        public static final int res1276 = 1276;
        @x_2
        public static final int res1328 = 1328;
        @x_2
        public static final int res1380 = 1380;
        @x_2
        public static final int res1432 = 1432;
        @x_2
        public static final int res1225 = 1225;
        @x_2
        public static final int res1277 = 1277;
        @x_2
        public static final int res1329 = 1329;
        @x_2
        public static final int res1381 = 1381;
        @x_2
        public static final int res1433 = 1433;
        @x_2
        public static final int res1226 = 1226;
        @x_2
        public static final int res1278 = 1278;
        @x_2
        public static final int res1330 = 1330;
        @x_2
        public static final int res1382 = 1382;
        @x_2
        public static final int res1434 = 1434;
        @x_2
        public static final int res1227 = 1227;
        @x_2
        public static final int res1279 = 1279;
        @x_2
        public static final int res1331 = 1331;
        @x_2
        public static final int res1383 = 1383;
        /**
         * 1435 is the last field declared in this class but not its highest value. The highest
         * value is 1470, declared earlier with the six-value runs.
         */
        @x_2
        public static final int res1435 = 1435;
    }
}
