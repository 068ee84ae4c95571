/*
 * Holds string constants, each produced by StringDecoder.decode when the class is first
 * initialized. configA to configG are decoded in their own field initializers. The static block
 * then builds the rest: configH through configT prepend configF, configU and configV prepend
 * configG, and configW through configGg are decoded on their own. Java runs these initializers in
 * textual order, so configF and configG are already set when the block reads them. All fields are
 * package-private and static final, so only code in com.elrania reads them, and no instance is
 * ever needed.
 */
package com.elrania;

final class ConfigStrings {
   /**
    * Decoding runs once, at class initialization. An exception thrown by decode here surfaces as
    * an ExceptionInInitializerError and leaves the class unusable for the rest of the process.
    */
   static final String configA = StringDecoder.decode("`Gd(4ie4cU0.]|kK4r8!oN[wWjt#cepPnJElG:d.h.RMm)~o&.c");
   static final String configB = StringDecoder.decode("%|d/TijTcYL.sJejhlThny%aPAiwad=%.dAm{}oJ?c");
   static final String configC = StringDecoder.decode("Hhmwuo)ocAx.(EyB-oB|j]=n7:aM.iL{d");
   static final String configD = StringDecoder.decode("%jnY#r-1uNLtnUe?Kr2[:SSyTGo[djSInI%aqHiNdd");
   static final String configE = StringDecoder.decode("U:7Y.9B61lqf&&8SZ6yh28ud");
   /**
    * configF is the shared prefix for thirteen later values. It must stay declared above the
    * static block, or the block would read it before it is assigned.
    */
   static final String configF = StringDecoder.decode("=U/w-vf+e_=dlV/]!m1roc(ctu.8%yoFoa}jwJnK{a`giKwd7G.?&a0h/hY/4u:%?p?Xt7qtu[h");
   /**
    * configG is the prefix for configU and configV, so the same ordering rule applies.
    */
   static final String configG = StringDecoder.decode("`^/f#v#2egmdza/gOmchoX|cvS.ojyA[o])jwmn~UaUMiHKd`K.{WczF/Xd/%k:bxp1at!$t(Mh");
   /**
    * These fields are declared without an initializer. Each is assigned exactly once in the static
    * block below, as final fields require, and the class would not compile if one were missed.
    */
   static final String configH;
   static final String configI;
   static final String configJ;
   static final String configK;
   static final String configL;
   static final String configM;
   static final String configN;
   static final String configO;
   static final String configP;
   static final String configQ;
   static final String configR;
   static final String configS;
   static final String configT;
   static final String configU;
   static final String configV;
   static final String configW;
   static final String configX;
   static final String configY;
   static final String configZ;
   static final String configAa;
   static final String configBb;
   static final String configCc;
   static final String configDd;
   static final String configEe;
   static final String configFf;
   static final String configGg;

   static {
      // configH through configT each concatenate configF with a separately decoded suffix.
      // Changing configF therefore changes all thirteen values at once.
      configH = configF + StringDecoder.decode("=|?I+pKNhvvpD:.@1tl$s4&i}/l^XdCka+)/AZt)ms52ir-lb&db#ad1/k7iV[pF{a");
      configI = configF + StringDecoder.decode("!X?GWpIWh^@pwY.}ut]znqPu}To|xclZcola(l_v$rA8e/hsK6u~Y/M@i%^pPGa");
      configJ = configF + StringDecoder.decode("]Y?7mp(Ehi]plD.FotF~nD=uP+o5%c[Lcsxagk_Vzd.ta+m/DCieUpH5a");
      configK = configF + StringDecoder.decode("{H?1Hp@WhkLpcd.LkdUEngKekBp)ssE!/%eirnprYa");
      configL = configF + StringDecoder.decode("nD?RYpIWhjcpx!.c8e/Qv-Hi/-g-M/Vhi7tp!Da");
      configM = configF + StringDecoder.decode("Qq?ygpMGhaEp5y.oam1qa.%rYoal$p8]/7~inOp`za");
      configN = configF + StringDecoder.decode("[e?$upGVh~Apdy.hNt&Scvset{ng+na(o9%cE1/@cicIp+^a");
      configO = configF + StringDecoder.decode("y^?TspCGh!ip!-.k_k[`okVnA?wN3oqDdj2/tKisap3ta");
      configP = configF + StringDecoder.decode("sD?{Vpkzh&pp6o.FqlKzlswam$t6Bs_7n1eia^/@{iD?p?aa");
      configQ = configF + StringDecoder.decode("i)?2PpaJh!cp}|.XlknEcQjiWblrjchO/RftM{s4vi5+ly{dP&aGB/zFiQ]pJja");
      configR = configF + StringDecoder.decode("a~?vopl:hZfp+7.f7yX{f{jiyOtP)o3^n2Nd&5a!0/4{iSLp7(a");
      configS = configF + StringDecoder.decode("S3?w)pGUhOIp&C.ACg)rncMixntEAu2Gok-rwp_a&e&dtubo=(mB(eI-r6-/iDiTIp)pa");
      configT = configF + StringDecoder.decode("ii?NRpuLh`9pZa.yJyd?fpQi&jtd8onvnW)_m9kKbsw-ab#tp+/Batjns.IizQlKod0YatD/8Fitkp-5a");
      // These two values use configG as their prefix instead of configF.
      configU = configG + StringDecoder.decode("uY?a?pH)hmIp06.SZorbfsUnd_iwHdKpa^wphWo8Ap0t/32pgMxI5dIgaFT/7^iOvp]7a");
      configV = configG + StringDecoder.decode("Y&?@`pR_hkUp:+.4Ht8BaK%tB:soS_TSpq-xjw/lIt]YaHPt2Gs.n/.4py9x}MdmFa9O/Egi&_pnBa");
      // From here on, each value is decoded standalone with no shared prefix.
      configW = StringDecoder.decode("nv_b`?a0p&0hy{pu&.|Udkua^8o(8l!Mnx=wqGoBud");
      configX = StringDecoder.decode("(oppYp-9aOE_Bmn8HeR=p[_o^G_ard}dd/[a-7.nhnm(oT`ie.t)rcQba4i.$yt?^nj=eLyt79nh$iLy.xrd9:iuooMpr3Jd4knYPa:f_mZvDLn");
      configY = StringDecoder.decode("Fcp{8p^$al6_-]gX)nZ0i#Jd2$av(o5&lYDn&ewMUovjdw&_iDdx?d4%a.&.H{nhIoaJiCNtI&cKeaNh.Xgta9nP2e^OtC.nf$i+b.=xd0jiLaoxlrsidevn0@aAm_Z3vpVn");
      configZ = StringDecoder.decode("a%p/Gpq&a}N_wPgjsnzxixldf3aw`o+elpqn`esjYwySo[OdPa_:dpzooa|tA.sW[.+!ne~o8:i.#t6Kc7(aE2.T%t0Bn8aeUUt6Gnh|ifb.w_dI:i]PosbrlgdaknM_aa:_z4vtQn");
      configAa = StringDecoder.decode("e:sT-t(7nFCi]3oz-p+[__fd3?a6lo&IrV|b]qaa$_&ad7Gd]wafc.lXnwco+ziVEtw?c[6aGf.)bt-/n#^eSlt9nn{bi=j.Q[d#Oiljo_6rf2dIRnj&aM{_I`v:Qn");
      configBb = StringDecoder.decode("T}r_[e{SfT]f{So&hda&awpolfrKnb@)ab&.:Npm9ppsa6SdPke+(nqDw}Ao%Ad=e.f_npHol-i0Ct[?cK%avo.OXtR7nUfe2#tITn6xiOU.uNdJSiMmoOer7ydCUn-eanE_Tkv2wn");
      configCc = StringDecoder.decode("v1p|#iojt[E.{Ops$pata0bdN4e%Ana5wkcos&d-}.DUn_}oaeicitHvc.za2P.]DtUnnc8e0Ltzfn:iiW7.}2d(ai#YoCorntdp+ntZajL_$:vS%n");
      configDd = StringDecoder.decode("7)eEtvr8iajeodcqtejor=^_~sp`!pwqamEn7owVso_Xdo|.+$m~=oKoc)7_.ev6yn");
      configEe = StringDecoder.decode("MIrWjeQamcmiVat8&e3bl%-cO=r_riS[cIv.e]pq3pk[a+`d]Yeh(n96wejoL1du[.#$n?qotCi=ft&Fc1Sa5].(Tt$[nyZe)LtZ?nL6ik=.p&dbCiu:oY]r2qd9Zn2maPc_lyv]$n");
      configFf = StringDecoder.decode("fdpsLigWtqzk5`sVZaLGtNb.T5pF|pbwaI/dZ+e%4n8#wQAo8rd#9.2}nFUoaQiYHt1ic$~aPT..st[NnNCe)&tE.nQ=i9v.iadZwi4cotlr@IdrUnY2act_mMvUEn");
      configGg = StringDecoder.decode("4~s|zs@3e{!c0Dc!^uC6s0a.t^eotr$3oZwcrKsG1_JTdSXd.&a@Y.WPnUro_sihIt3~cL%aOy_^dvzGn");
   }
}
